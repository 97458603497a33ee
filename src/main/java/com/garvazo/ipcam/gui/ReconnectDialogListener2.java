package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class ReconnectDialogListener2 implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    ReconnectDialogListener2(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        new WaitForConnectionTask(this.activity).execute(new String[]{this.activity.ssid, this.activity.wifiPassword, this.activity.deviceId});
    }
}
