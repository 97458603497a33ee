package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvazo.ipcam.utils.ToastUtils;

final class ConfirmAddListener
        implements View.OnClickListener
{
    final ManualAddDeviceActivity activity;

    ConfirmAddListener(ManualAddDeviceActivity paramManualAddDeviceActivity)
    {
        this.activity = paramManualAddDeviceActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        if ((this.activity.idEditText.length() <= 0) || (this.activity.nameEditText.length() <= 0))
        {
            ToastUtils.show(this.activity, "设备编号或设备名称不能为空！");
            return;
        }
        this.activity.deviceId = this.activity.idEditText.getText().toString();
        this.activity.deviceName = this.activity.nameEditText.getText().toString();
        Intent localIntent = new Intent();
        Bundle localBundle = new Bundle();
        localBundle.putString("DeviceID", this.activity.deviceId);
        localBundle.putString("DeviceName", this.activity.deviceName);
        localIntent.putExtras(localBundle);
        this.activity.setResult(Activity.RESULT_OK, localIntent);
        this.activity.finish();
    }
}
