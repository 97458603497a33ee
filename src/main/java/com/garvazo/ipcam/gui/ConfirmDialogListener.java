/*
 * Dialog button handler that dismisses the dialog and then starts the smart connection through a
 * static method of the smart-connect screen, passing that screen.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    ConfirmDialogListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SmartConnectActivity.startSmartConnection(this.activity);
    }
}
