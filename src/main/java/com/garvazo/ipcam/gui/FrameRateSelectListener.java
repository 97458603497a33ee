/*
 * Applies a picked frame rate: the label is turned back into a number for displayedDevice.norSpeed
 * and shown in the rate field. Save is enabled only while the edited settings differ from
 * deviceConfig.
 */
package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class FrameRateSelectListener implements DialogInterface.OnClickListener {
	final FrameRatePickerClickListener owner;
	
	final String[] speeds;

	FrameRateSelectListener(FrameRatePickerClickListener owner, String[] speeds) {
		this.owner = owner;
		this.speeds = speeds;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String selected = this.speeds[which];
		// strip the trailing " fps"
		selected = selected.substring(0, selected.length() - 4);
		this.owner.activity.displayedDevice.norSpeed = Integer
				.parseInt(selected.trim());
		this.owner.activity.tvRecordFPS
				.setText(this.speeds[which]);
		this.owner.activity.btnSave
				.setEnabled(!(this.owner.activity.deviceConfig
						.sameSettings(this.owner.activity.displayedDevice)));
	}
}
