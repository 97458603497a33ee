/*
 * Saves the edited settings by copying displayedDevice's configuration into deviceConfig and
 * sending it to the camera with sendConfig. A success or failure dialog follows, and the button on
 * either dialog closes the activity.
 */
package com.garvazo.ipcam.gui;

import android.util.Log;
import android.view.View;

import com.garvazo.ipcam.utils.DialogHelper;

final class SettingsSaveClickListener implements View.OnClickListener {
	final DeviceSettingActivity activity;

	SettingsSaveClickListener(DeviceSettingActivity paramDeviceSettingActivity) {
		this.activity = paramDeviceSettingActivity;
	}

	public final void onClick(View paramView) {
		this.activity.displayedDevice.copyConfigTo(this.activity.deviceConfig);
		int i = this.activity.displayedDevice.sendConfig();
		Log.d("DeviceSettingActivity", "onClick: " + i);
		// Only a positive result from sendConfig counts as success, and zero or less shows the
		// failure dialog. deviceConfig has already been updated in either case.
		if (i > 0) {
			DialogHelper
					.showAlertDialog(
							this.activity,
							null,
							"参数保存成功， 摄像机将重新启动， 观察启动后等待3分钟再尝试重新连接摄像",
							new RestartDialogClickListener(this));
		} else {
			DialogHelper
					.showAlertDialog(this.activity, "提示",
							"参数保存失败，请检查网络，退出后再重新尝试！",
							new SaveFailedDialogClickListener(this));
		}
	}
}
