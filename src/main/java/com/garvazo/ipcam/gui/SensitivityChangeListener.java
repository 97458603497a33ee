package com.garvazo.ipcam.gui;

import android.widget.SeekBar;

final class SensitivityChangeListener
        implements SeekBar.OnSeekBarChangeListener
{
    final DeviceSettingActivity activity;

    SensitivityChangeListener(DeviceSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (progress <= 0)
            progress = 1;
        this.activity.displayedDevice.sensitivity = progress;
        this.activity.tvSensitivity.setText(String.valueOf(progress));
        boolean unchanged = this.activity.deviceConfig.sameSettings(this.activity.displayedDevice);
        // Saving is only possible when the settings differ from the stored ones
        this.activity.btnSave.setEnabled(!unchanged);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
