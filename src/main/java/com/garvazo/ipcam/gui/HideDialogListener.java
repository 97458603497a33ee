/*
 * Dialog button handler that only dismisses the dialog. The stored smart-connect screen is not
 * used by the click.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class HideDialogListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    HideDialogListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
