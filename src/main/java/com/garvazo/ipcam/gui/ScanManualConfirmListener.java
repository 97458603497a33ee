/*
 * Checks the typed device ID. If it is present, opens the device manager with it under
 * NewDeviceID, then finishes the manual add screen.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvazo.ipcam.utils.ToastUtils;

final class ScanManualConfirmListener implements View.OnClickListener {
    final NewScanManualAddDeviceActivity activity;

    ScanManualConfirmListener(NewScanManualAddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only emptiness is checked; any non-empty text, including spaces, is accepted and passed
        // on unchanged.
        if (activity.deviceIdEdit.length() <= 0) {
            ToastUtils.show(activity, "设备编号或设备名称不能为空！");
        } else {
            activity.deviceId = activity.deviceIdEdit.getText().toString();
            Intent intent = new Intent(activity, DeviceManager.class);
            Bundle bundle = new Bundle();
            bundle.putString("NewDeviceID", activity.deviceId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
