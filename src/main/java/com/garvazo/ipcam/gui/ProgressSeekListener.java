/*
 * Tracks drags on the playback seek bar. While the user holds it, isStarted stops
 * PlayerMessageHandler from moving the bar, and on release the player seeks to the chosen second.
 */
package com.garvazo.ipcam.gui;

import android.widget.SeekBar;

import com.garvazo.ipcam.utils.DateUtils;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CloudPlayerActivity activity;

    ProgressSeekListener(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.positionView.setText(DateUtils.formatDuration(progress));
        if (activity.isStarted) {
            // Progress counts seconds, so it is multiplied by 1000 to match position's units: 12
            // adds 12000.
            activity.timestampView.setText(DateUtils.formatStandardTime(activity.position + progress * 1000));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.isStarted = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.seekTo(seekBar.getProgress());
        activity.showStatus("加载中..");
        activity.isStarted = false;
    }
}
