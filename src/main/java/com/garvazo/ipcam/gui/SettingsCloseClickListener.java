package com.garvazo.ipcam.gui;

import android.view.View;

final class SettingsCloseClickListener
	implements View.OnClickListener
{
	final DeviceSettingActivity activity;
	SettingsCloseClickListener(DeviceSettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
