/*
 * Background check of whether the scanned device answers. It frees the socket for the scanned ID,
 * opens a monitor connection and stores the reply on the scan screen. A reply starting with "OK"
 * maps to 1, anything else to -1. The shared connection state is reset before the run and set
 * afterwards, and the screen is told when the check ends.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;
import com.garvazo.ipcam.utils.ConnectionStateUtils;

final class ScanSocketCheckTask extends AsyncTask<String, Integer, Integer> {
    final ScanCodeActivity activity;

    ScanSocketCheckTask(ScanCodeActivity scanCodeActivity) {
        this.activity = scanCodeActivity;
    }

    @Override
    protected final Integer doInBackground(String... strArr) {
        UdtTools.freeSocket(this.activity.scanResult);
        this.activity.monitorResult = UdtTools.monitorSocket(this.activity.scanResult);
        if (this.activity.monitorResult.startsWith("OK")) {
            Log.d("ScanCodeActivity", "onPostExecute: ...ok");
            return 1;
        }
        Log.d("ScanCodeActivity", "onPostExecute: ...else!!");
        return -1;
    }

    @Override
    protected final void onPostExecute(Integer num) {
        Integer num2 = num;
        super.onPostExecute(num2);
        this.activity.onMonitorFinished();
        // The done flag is set before the connected flag, so connected stays false until the
        // result is written just below.
        ConnectionStateUtils.setCheckDone(true);
        if (num2.intValue() == 1) {
            ConnectionStateUtils.setConnected(true);
            return;
        }
        Log.d("ScanCodeActivity", "onPostExecute: ..." + num2);
        ConnectionStateUtils.setConnected(false);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        ConnectionStateUtils.setCheckDone(false);
        ConnectionStateUtils.setConnected(false);
    }
}
