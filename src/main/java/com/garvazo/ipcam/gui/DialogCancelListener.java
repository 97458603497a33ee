/*
 * Closes the dialog it is registered on when any of its buttons is pressed, whatever the which
 * value is.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    final CamVideoViewer viewer;

    DialogCancelListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
