package com.garvazo.ipcam.gui;

import android.content.DialogInterface;

final class FrameRateSelectListener implements DialogInterface.OnClickListener {
	final FrameRatePickerClickListener owner;
	
	final String[] speeds;

	FrameRateSelectListener(FrameRatePickerClickListener paramFrameRatePickerClickListener, String[] paramArrayOfString) {
		this.owner = paramFrameRatePickerClickListener;
		this.speeds = paramArrayOfString;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		String selected = this.speeds[paramInt];
		// strip the trailing " fps"
		selected = selected.substring(0, selected.length() - 4);
		this.owner.activity.displayedDevice.norSpeed = Integer
				.parseInt(selected.trim());
		this.owner.activity.tvRecordFPS
				.setText(this.speeds[paramInt]);
		this.owner.activity.btnSave
				.setEnabled(!(this.owner.activity.deviceConfig
						.sameSettings(this.owner.activity.displayedDevice)));
	}
}
