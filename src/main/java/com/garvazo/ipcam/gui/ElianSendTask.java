/*
 * Background task that acts only when the smart-connect screen's connected flag is set. It then
 * waits 15 seconds and sends a "set_elian:" command, built from the first argument, to the device
 * through UdtTools with the command's byte length.
 */
package com.garvazo.ipcam.gui;

import android.os.AsyncTask;
import android.util.Log;

final class ElianSendTask extends AsyncTask<String, Integer, Integer> {
    final SmartConnectActivity activity;

    ElianSendTask(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    private Integer sendConfig(String... strArr) {
        if (this.activity.connected) {
            try {
                // This sleep blocks only the AsyncTask worker thread. An interrupt skips the send,
                // and both paths return null.
                Thread.sleep(15000);
                String str = "set_elian:" + strArr[0];
                byte[] bytes = str.getBytes();
                UdtTools.sendCmdMsg(this.activity.deviceId, str, bytes.length);
                Log.d("SmartConnectActivity", "CliSendTask: cli length " + bytes.length + " == " + str);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Integer doInBackground(String... strArr) {
        return sendConfig(strArr);
    }
}
