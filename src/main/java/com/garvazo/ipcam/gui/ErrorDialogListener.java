package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class ErrorDialogListener implements DialogInterface.OnClickListener {
    final Message_alarm activity;

    ErrorDialogListener(Message_alarm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
