/*
 * Toggles pause on the running player and updates the button icon and state label to match.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.ImageButton;

final class PlayPauseClickListener implements View.OnClickListener {
    final CloudPlayerActivity activity;
    final ImageButton button;

    PlayPauseClickListener(CloudPlayerActivity cloudPlayerActivity, ImageButton imageButton) {
        this.activity = cloudPlayerActivity;
        this.button = imageButton;
    }

    @Override
    public final void onClick(View view) {
        // Clicks do nothing until a player exists and is running.
        if (activity.player != null && activity.player.isRunning()) {
            if (activity.player.isPaused()) {
                activity.player.resume();
            } else {
                activity.player.pause();
            }
            // The state is read again after the call rather than assumed, so the icon and label
            // follow what the player reports; the play icon shows while paused.
            if (activity.player.isPaused()) {
                button.setBackgroundResource(android.R.drawable.ic_media_play);
                activity.stateView.setText("暂停中");
            } else {
                button.setBackgroundResource(android.R.drawable.ic_media_pause);
                activity.stateView.setText("播放中");
            }
        }
    }
}
