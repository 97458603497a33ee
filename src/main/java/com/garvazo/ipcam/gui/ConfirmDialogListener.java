package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    ConfirmDialogListener(SmartConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SmartConnectActivity.startSmartConnection(this.activity);
    }
}
