package com.garvazo.ipcam.gui;

import com.garvazo.ipcam.utils.DeleteCallback;

final class PlayBackProgressListener implements DeleteCallback {
    final PlayBack activity;

    PlayBackProgressListener(PlayBack activity) {
        this.activity = activity;
    }

    @Override
    public final void onDelete(int progress) {
        activity.updateProgress(activity, progress);
    }
}
