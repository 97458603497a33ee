/*
 * Dialog button handler that opens the system Wi-Fi settings for a result and cancels the dialog.
 * It then finishes the smart-connect screen, leaving the settings screen on top.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsCancelListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    WifiSettingsCancelListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
        dialog.cancel();
        this.activity.finish();
    }
}
