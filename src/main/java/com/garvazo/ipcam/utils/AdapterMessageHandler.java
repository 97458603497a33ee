/*
 * Handles messages for DeviceListAdapter on the looper of the thread that created it: what 0 pops
 * up a connection-failure alert and what 1 refreshes the alarm icon from the adapter's current
 * holder, and after any message, even an unknown one, it closes the adapter's loading dialog and
 * forgets it.
 */
package com.garvazo.ipcam.utils;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.garvazo.ipcam.gui.R;

final class AdapterMessageHandler
        extends Handler {
    final DeviceListAdapter adapter;

    AdapterMessageHandler(DeviceListAdapter deviceListAdapter) {
        super();
        this.adapter = deviceListAdapter;
    }

    @Override
    public final void handleMessage(Message message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        switch (message.what) {
            case 0: {
                builder.setMessage("connect to camera failed");
                builder.setTitle("\u63d0\u793a");
                // A null listener still lets the button close the dialog when tapped.
                builder.setNegativeButton("\u786e\u8ba4", null);
                builder.create().show();
                break;
            }
            case 1: {
                if (this.adapter.holder.alarmMode == 1) {
                    this.adapter.holder.alarmIcon.setBackgroundResource(R.drawable.alarming);
                    break;
                }
                // Modes other than 0 and 1, such as 2, leave the icon as it is.
                if (this.adapter.holder.alarmMode != 0) break;
                this.adapter.holder.alarmIcon.setBackgroundResource(R.drawable.no_alarm);
            }
        }
        if (this.adapter.loadingDialog != null) {
            this.adapter.loadingDialog.dismiss();
        }
        // Setting null after the dismiss lets later code see that no loading dialog is showing.
        this.adapter.loadingDialog = null;
    }
}
