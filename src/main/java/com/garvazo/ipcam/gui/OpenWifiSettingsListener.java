package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenWifiSettingsListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    OpenWifiSettingsListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
    }
}
