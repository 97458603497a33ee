/*
 * Asks for a new device name in a dialog with a single text field. The OK button passes that field
 * to RenameConfirmListener, which applies the name; leaving the dialog any other way changes
 * nothing.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class RenameClickListener implements View.OnClickListener {
	final DeviceSettingActivity activity;

	RenameClickListener(DeviceSettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		EditText input = new EditText(this.activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.activity);

		builder.setTitle("修改设备备注名").setView(input);
		builder.setPositiveButton(android.R.string.ok, new RenameConfirmListener(
				this, input)).show();
	}
}
