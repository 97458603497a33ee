/*
 * Sends the viewer's contrast slider to the camera when the user releases it. The progress is
 * clamped to 0..100 and sent through AuthUtils.sendSetting, and the bar takes the clamped value
 * only if the send returns a positive result.
 */
package com.garvazo.ipcam.gui;

import android.widget.SeekBar;

import com.garvazo.ipcam.utils.AuthUtils;

final class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener
{

    final CamVideoViewer owner;

    ContrastSeekListener(CamVideoViewer viewer)
    {
        owner = viewer;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.contrastBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clamp before sending; e.g. 150 is sent as 100.
        int contrast = Math.max(owner.contrastBar.getProgress(), 0);
        contrast = Math.min(contrast, 100);
        int ret = AuthUtils.sendSetting(owner.device.deviceId, "set_contrast:", String.valueOf(contrast));
        if (ret > 0) {
            owner.contrastBar.setProgress(contrast);
        }
    }
}
