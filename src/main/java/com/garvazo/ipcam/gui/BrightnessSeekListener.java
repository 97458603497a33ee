/*
 * Sends the viewer's brightness slider to the camera when the user releases it. The progress is
 * clamped to 0..100 and sent through AuthUtils.sendSetting, and the clamped value is written back
 * to the bar only if the send returns a positive result.
 */
package com.garvazo.ipcam.gui;

import android.widget.SeekBar;

import com.garvazo.ipcam.utils.AuthUtils;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener
{

    final CamVideoViewer owner;

    BrightnessSeekListener(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.brightnessBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clamp before sending; e.g. progress 120 is sent as 100 and -5 as 0.
        int brightness = Math.max(owner.brightnessBar.getProgress(), 0);
        brightness = Math.min(brightness, 100);
        int ret = AuthUtils.sendSetting(owner.device.deviceId, "set_brightness:", String.valueOf(brightness));
        if (ret > 0) {
            owner.brightnessBar.setProgress(brightness);
        }
    }
}
