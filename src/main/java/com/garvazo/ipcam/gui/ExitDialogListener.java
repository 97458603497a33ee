/*
 * Closes the dialog first and then asks the viewer to exit, so the dialog is gone before the
 * viewer shuts down.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

    final CamVideoViewer viewer;

    ExitDialogListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        viewer.exitViewer();
    }
}
