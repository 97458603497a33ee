/*
 * Dialog button handler that dismisses the dialog and then starts a connection-wait task. The task
 * gets the screen's current SSID, Wi-Fi password and device ID, in that order.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class ContinueSetupListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    ContinueSetupListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new WaitForConnectionTask(this.activity).execute(new String[]{this.activity.ssid, this.activity.wifiPassword, this.activity.deviceId});
    }
}
