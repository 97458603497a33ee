/*
 * Sends the value of the viewer's saturationBar to the camera as the video quality setting when
 * the user releases it. The progress is clamped to 0..100 and sent through AuthUtils.sendSetting,
 * and the bar takes the clamped value only if the send returns a positive result.
 */
package com.garvazo.ipcam.gui;

import android.widget.SeekBar;

import com.garvazo.ipcam.utils.AuthUtils;

final class VideoQualitySeekListener implements SeekBar.OnSeekBarChangeListener {

    final CamVideoViewer owner;

    VideoQualitySeekListener(CamVideoViewer viewer)
    {
        owner = viewer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.saturationBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clamp before sending; e.g. 130 is sent as 100.
        int quality = Math.min(owner.saturationBar.getProgress(), 100);
        quality = Math.max(quality, 0);
        int ret = AuthUtils.sendSetting(owner.device.deviceId, "set_video_quality:",
                String.valueOf(quality));
        if (ret > 0) {
            owner.saturationBar.setProgress(quality);
        }
    }
}
