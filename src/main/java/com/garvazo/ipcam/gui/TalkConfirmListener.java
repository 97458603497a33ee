/*
 * Closes the confirmation dialog and starts an OpenAudioTalkThread for the viewer, which opens the
 * talk channel off the UI thread.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class TalkConfirmListener implements DialogInterface.OnClickListener {

    final CamVideoViewer viewer;

    TalkConfirmListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new OpenAudioTalkThread(viewer).start();
    }
}
