/*
 * Dialog button handler that dismisses the dialog and reopens the password confirmation dialog. It
 * passes the smart-connect screen as both arguments of that static helper.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    RetryDialogListener(SmartConnectActivity smartConnectActivity) {
        this.activity = smartConnectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SmartConnectActivity.showPasswordConfirmDialog(this.activity, this.activity);
    }
}
