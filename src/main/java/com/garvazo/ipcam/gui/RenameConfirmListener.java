/*
 * Applies the typed name to both displayedDevice and deviceConfig and updates the name label. It
 * then saves the device list through CameraEngine.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.garvazo.ipcam.engine.CameraEngine;

final class RenameConfirmListener implements DialogInterface.OnClickListener {
	final RenameClickListener owner;
	
	final EditText input;

	RenameConfirmListener(RenameClickListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The text is taken as typed, so an empty field stores an empty name.
		String newName = this.input.getText().toString();
		this.owner.activity.displayedDevice.deviceName = newName;
		this.owner.activity.deviceConfig.deviceName = newName;
		this.owner.activity.tvName.setText(newName);
		// The rename is saved at once and does not wait for the settings Save button.
		CameraEngine.getInstance().saveDevices();
	}
}
