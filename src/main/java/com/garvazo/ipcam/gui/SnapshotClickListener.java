/*
 * Asks the player activity to take a picture on click, ignoring clicks until a player exists and
 * reports that it is running.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class SnapshotClickListener implements View.OnClickListener {
    final CloudPlayerActivity activity;

    SnapshotClickListener(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.player != null && activity.player.isRunning()) {
            activity.takePicture();
        }
    }
}
