/*
 * Applies playback updates to the player screen on the handler's thread, chosen by message code: a
 * frame timestamp, a resolution string, the clip's start and length, or a capture-success toast.
 * Codes without a case are ignored.
 */
package com.garvazo.ipcam.gui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garvazo.ipcam.utils.DateUtils;
import com.garvazo.ipcam.utils.TimeUtils;

final class PlayerMessageHandler extends Handler {
    final CloudPlayerActivity activity;

    PlayerMessageHandler(CloudPlayerActivity cloudPlayerActivity) {
        activity = cloudPlayerActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 292:
                // Progress is whole seconds since activity.position; for example, a timestamp
                // 65000 after position gives 65.
                long msTime = TimeUtils.parseMillisTimestamp((String) msg.obj);
                int progress = (int) ((msTime - activity.position) / 1000);
                // Nothing changes while the second stays the same. The seek bar is left alone
                // while the user drags it or the player is still seeking, though the timestamp
                // text still updates.
                if (activity.seekBar.getProgress() != progress) {
                    activity.timestampView.setText(DateUtils.formatStandardTime(msTime));
                    if (!activity.isStarted && !activity.player.isSeeking()) {
                        activity.seekBar.setProgress(progress);
                        return;
                    }
                    return;
                }
                return;
            case 293:
                String resolution = (String) msg.obj;
                activity.resolutionView.setText(resolution);
                return;
            case 294:
                // The formatted start is split on spaces into a date part and a time part for the
                // two labels.
                String[] dateAndTime = DateUtils.formatStandardTime(activity.position).split(" ");
                activity.startTimeView.setText(dateAndTime[0]);
                activity.startTimeDownView.setText(dateAndTime[1] + " 时段");
                activity.seekBar.setMax((int) activity.duration);
                activity.seekBar.setProgress(0);
                // Cloud playback formats its duration here; device playback uses the activity's
                // prepared durationText.
                if (activity.playMode == 1) {
                    activity.maxPositionView.setText(CloudPlayerActivity.formatTime((int) activity.duration));
                    return;
                } else {
                    activity.maxPositionView.setText(activity.durationText);
                    return;
                }
            case 295:
                Toast.makeText(activity, R.string.capture_success, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
