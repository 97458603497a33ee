package com.garvazo.ipcam.gui;

import android.view.View;

final class CancelAddListener
        implements View.OnClickListener
{
    final ManualAddDeviceActivity activity;

    CancelAddListener(ManualAddDeviceActivity paramManualAddDeviceActivity)
    {
        this.activity = paramManualAddDeviceActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.activity.finish();
    }
}
