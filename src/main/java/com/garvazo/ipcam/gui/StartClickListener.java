package com.garvazo.ipcam.gui;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
    final CloudPlayerActivity activity;

    StartClickListener(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.player != null && activity.player.isRunning()) {
            activity.takePicture();
        }
    }
}
