/*
 * Closes the device settings activity on a tap without sending the edited settings to the camera.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class SettingsCloseClickListener
	implements View.OnClickListener
{
	final DeviceSettingActivity activity;
	SettingsCloseClickListener(DeviceSettingActivity paramDeviceSettingActivity) {
		this.activity = paramDeviceSettingActivity;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
