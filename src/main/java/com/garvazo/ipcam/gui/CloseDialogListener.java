package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final SmartConnectActivity activity;

    CloseDialogListener(SmartConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
