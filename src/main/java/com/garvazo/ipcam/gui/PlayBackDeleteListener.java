package com.garvazo.ipcam.gui;

import com.garvazo.ipcam.utils.DeleteCallback;

final class PlayBackDeleteListener implements DeleteCallback {
    final PlayBack activity;

    PlayBackDeleteListener(PlayBack activity) {
        this.activity = activity;
    }

    @Override
    public final void onDelete(int position) {
        activity.showDeleteDialog(activity, position);
    }
}
