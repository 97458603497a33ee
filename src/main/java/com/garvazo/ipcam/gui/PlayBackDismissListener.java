/*
 * Dialog button handler that just dismisses its dialog and leaves the playback screen state
 * unchanged.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class PlayBackDismissListener implements DialogInterface.OnClickListener {
    final PlayBack activity;

    PlayBackDismissListener(PlayBack activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
