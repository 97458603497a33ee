/*
 * Dialog button that closes the confirmation dialog, then asks the playback screen to delete the
 * record at the position captured when the dialog was built.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class PlayBackDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PlayBack playBack;
    final int position;

    PlayBackDeleteConfirmListener(PlayBack playBack, int position) {
        this.playBack = playBack;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        playBack.deleteItem(position);
    }
}
