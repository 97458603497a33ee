/*
 * Dialog button handler that dismisses the dialog and opens the system Wi-Fi settings with
 * startActivityForResult and request code 0. The smart-connect screen's onActivityResult is called
 * when the user comes back.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenWifiSettingsListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    OpenWifiSettingsListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
    }
}
