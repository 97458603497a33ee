package com.garvazo.ipcam.gui;

import android.widget.SeekBar;

final class SensitivityChangeListener
        implements SeekBar.OnSeekBarChangeListener
{
    final DeviceSettingActivity activity;

    SensitivityChangeListener(DeviceSettingActivity paramDeviceSettingActivity)
    {
        this.activity = paramDeviceSettingActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
    {
        if (paramInt <= 0)
            paramInt = 1;
        this.activity.displayedDevice.sensitivity = paramInt;
        this.activity.tvSensitivity.setText(String.valueOf(paramInt));
        boolean bool = this.activity.deviceConfig.sameSettings(this.activity.displayedDevice);
        // Saving is only possible when the settings differ from the stored ones
        this.activity.btnSave.setEnabled(!bool);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar paramSeekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar paramSeekBar)
    {
    }
}
