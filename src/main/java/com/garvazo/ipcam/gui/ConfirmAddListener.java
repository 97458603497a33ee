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

    ConfirmAddListener(ManualAddDeviceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if ((this.activity.idEditText.length() <= 0) || (this.activity.nameEditText.length() <= 0))
        {
            ToastUtils.show(this.activity, "设备编号或设备名称不能为空！");
            return;
        }
        this.activity.deviceId = this.activity.idEditText.getText().toString();
        this.activity.deviceName = this.activity.nameEditText.getText().toString();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("DeviceID", this.activity.deviceId);
        bundle.putString("DeviceName", this.activity.deviceName);
        intent.putExtras(bundle);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
