/*
 * Opens the system Wi-Fi settings for a result with request code 101, so the step 2 screen can
 * react when the user returns, then cancels the dialog.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.content.Intent;

final class Step2WifiSettingsListener implements DialogInterface.OnClickListener {
    final NewStep2Activity activity;

    Step2WifiSettingsListener(NewStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 101);
        dialog.cancel();
    }
}
