/*
 * Click handler that only dismisses the given full-width dialog; it does not use the stored
 * playback screen reference.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class PlayBackDialogDismissListener implements View.OnClickListener {
    final PlayBack playBack;
    final FullWidthDialog dialog;

    PlayBackDialogDismissListener(PlayBack playBack, FullWidthDialog dialog) {
        this.playBack = playBack;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
