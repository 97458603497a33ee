/*
 * Offers a list of recording frame rates for the displayed device. The pick goes to
 * FrameRateSelectListener together with the same label array, so the tapped index maps to the
 * label that was shown.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class FrameRatePickerClickListener implements View.OnClickListener {
	final DeviceSettingActivity activity;

	FrameRatePickerClickListener(DeviceSettingActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		String[] items;
		// at the highest resolution only devices capable of 24 fps offer the faster rates
		if (this.activity.deviceConfig.maxFps != 24) {
			// Example: a device whose maxFps is not 24 and that records at its maxResolution gets
			// five rates, up to 12 fps. Every other case gets all seven.
			if (this.activity.displayedDevice.recordResolution == this.activity.deviceConfig.maxResolution) {
				items = new String[] { "1 fps", "2 fps", "4 fps", "8 fps", "12 fps" };
			} else {
				items = new String[] { "1 fps", "2 fps", "4 fps", "8 fps",
						"12 fps", "16 fps", "24 fps" };
			}
		}
		else
		{
			items = new String[] { "1 fps", "2 fps", "4 fps", "8 fps",
					"12 fps", "16 fps", "24 fps" };
		}

		builder.setItems(items, new FrameRateSelectListener(this, items))
				.setTitle("选择录像帧率").show();
	}
}
