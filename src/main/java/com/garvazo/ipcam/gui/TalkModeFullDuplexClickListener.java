package com.garvazo.ipcam.gui;

import android.app.AlertDialog;
import android.view.View;

final class TalkModeFullDuplexClickListener implements View.OnClickListener {

    final CamVideoViewer viewer;

    TalkModeFullDuplexClickListener(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void onClick(View v) {
        new AlertDialog.Builder(viewer).setMessage(R.string.viewer_full_duplex_confirm)
                .setPositiveButton(android.R.string.ok, viewer.sendAudioButton.isSelected()
                        ? new TalkModeSwitchConfirmListener(viewer) : new TalkModeConfirmListener(viewer))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
