/*
 * Shows a dialog for changing the device access password, built from a layout with three fields:
 * old password, new password and the repeated new password. The fields and the dialog itself are
 * handed to a PasswordChangeListener, which runs when OK is pressed and decides whether the dialog
 * closes.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class ChangePasswordClickListener implements View.OnClickListener {
	final DeviceSettingActivity activity;

	ChangePasswordClickListener(DeviceSettingActivity paramDeviceSettingActivity) {
		this.activity = paramDeviceSettingActivity;
	}

	public final void onClick(View paramView) {
		AlertDialog alertDialog = new AlertDialog.Builder(
				this.activity).setTitle("修改设备访问密码")
				.setView(R.layout.dialog_password)
				.setPositiveButton(android.R.string.ok, null).create();
		alertDialog.show();
		// The field lookups come after show(), by which point the dialog has inflated the layout
		// given to setView.
		EditText localEditText1 = (EditText) alertDialog.findViewById(R.id.edt_old_password);

		EditText localEditText2 = (EditText) alertDialog.findViewById(R.id.edt_new_password);

		EditText localEditText3 = (EditText) alertDialog
				.findViewById(R.id.edt_new_password_repeat);

		// the listener is set after show() so that validation can keep the dialog open
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PasswordChangeListener(this, localEditText1, localEditText2, localEditText3, alertDialog));
	}
}
