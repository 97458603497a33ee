package com.garvazo.ipcam.gui;

import android.view.View;

final class PlayBackDialogDismissListener implements View.OnClickListener {
    final PlayBack playBack;
    final ConfirmDialog dialog;

    PlayBackDialogDismissListener(PlayBack playBack, ConfirmDialog dialog) {
        this.playBack = playBack;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
