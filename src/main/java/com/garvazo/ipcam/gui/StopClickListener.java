/*
 * Stops playback through the activity's stopPlaying on each click.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class StopClickListener implements View.OnClickListener {
    final CloudPlayerActivity activity;

    StopClickListener(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.stopPlaying();
    }

}
