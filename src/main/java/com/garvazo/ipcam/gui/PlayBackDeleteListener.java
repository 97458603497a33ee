package com.garvazo.ipcam.gui;

import com.garvazo.ipcam.utils.ProgressCallback;

final class PlayBackDeleteListener implements ProgressCallback {
    final PlayBack activity;

    PlayBackDeleteListener(PlayBack activity) {
        this.activity = activity;
    }

    @Override
    public final void onDelete(int position) {
        activity.showDeleteDialog(activity, position);
    }
}
