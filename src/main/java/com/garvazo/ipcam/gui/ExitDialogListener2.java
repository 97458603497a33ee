package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class ExitDialogListener2 implements DialogInterface.OnClickListener {

    final ConnectionErrorDialogThread owner;

    ExitDialogListener2(ConnectionErrorDialogThread viewer)
    {
        owner = viewer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.viewer.finish();
    }
}
