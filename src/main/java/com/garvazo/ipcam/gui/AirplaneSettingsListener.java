/*
 * Dialog button handler that opens the system airplane-mode settings screen and then finishes the
 * viewer activity held by the owning error-dialog thread.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class AirplaneSettingsListener implements DialogInterface.OnClickListener {

    final ConnectionErrorDialogThread owner;

    AirplaneSettingsListener(ConnectionErrorDialogThread dialogThread)
    {
        owner = dialogThread;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        owner.context.startActivity(intent);
        // Finishing after starting settings closes the viewer, so it is not left under the
        // settings screen.
        owner.viewer.finish();
    }
}
