package com.garvazo.ipcam.gui;

import android.view.View;

final class CancelAddListener
        implements View.OnClickListener
{
    final ManualAddDeviceActivity activity;

    CancelAddListener(ManualAddDeviceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.finish();
    }
}
