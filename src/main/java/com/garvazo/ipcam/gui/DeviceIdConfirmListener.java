/*
 * Confirms a typed device ID on the manual-add screen. An empty field shows a toast and leaves the
 * screen open. Otherwise the text is stored on the screen, returned under the "DeviceID" extra
 * with RESULT_OK, and the screen finishes.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.garvazo.ipcam.utils.ToastUtils;

final class DeviceIdConfirmListener implements View.OnClickListener {
    final ScanManualAddDeviceActivity activity;

    DeviceIdConfirmListener(ScanManualAddDeviceActivity scanManualAddDeviceActivity) {
        this.activity = scanManualAddDeviceActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only the character count is checked, so a single space passes and becomes the ID.
        if (this.activity.deviceIdEdit.length() <= 0) {
            ToastUtils.showToast(this.activity, "设备编号或设备名称不能为空！");
            return;
        }
        this.activity.deviceId = this.activity.deviceIdEdit.getText().toString();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("DeviceID", this.activity.deviceId);
        intent.putExtras(bundle);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
