/*
 * Dialog button handler that only dismisses the dialog. The stored smart-connect screen is not
 * used by the click.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class IgnoreDialogListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    IgnoreDialogListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
