package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class ReconnectDialogListener implements DialogInterface.OnClickListener {

    final CamVideoViewer viewer;

    ReconnectDialogListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new OpenAudioTalkThread(viewer).start();
    }
}
