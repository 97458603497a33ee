/*
 * Dismisses the dialog on any button press, ignoring which button fired, and leaves the viewer's
 * state unchanged.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    final CamVideoViewer viewer;

    DialogDismissListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
