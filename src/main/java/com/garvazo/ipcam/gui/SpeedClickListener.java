/*
 * Moves the player to its next speed on each click and shows the returned speed in the state
 * label, cast to int so any fraction is dropped.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class SpeedClickListener implements View.OnClickListener {
    final CloudPlayerActivity activity;

    SpeedClickListener(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.player != null) {
            activity.stateView.setText("播放 X " + ((int) activity.player.cycleSpeed()));
        }
    }
}
