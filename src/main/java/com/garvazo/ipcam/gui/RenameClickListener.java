package com.garvazo.ipcam.gui;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class RenameClickListener implements View.OnClickListener {
	final DeviceSettingActivity activity;

	RenameClickListener(DeviceSettingActivity paramDeviceSettingActivity) {
		this.activity = paramDeviceSettingActivity;
	}

	public final void onClick(View paramView) {
		EditText localEditText = new EditText(this.activity);
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				this.activity);

		localBuilder.setTitle("修改设备备注名").setView(localEditText);
		localBuilder.setPositiveButton(17039370, new RenameConfirmListener(
				this, localEditText)).show();
	}
}
