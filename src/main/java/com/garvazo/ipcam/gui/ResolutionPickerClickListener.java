/*
 * Builds the resolution choices from all Resolution values, filtered by
 * deviceConfig.maxResolution, and opens a list dialog whose pick is handled by
 * ResolutionSelectListener. That listener gets the full Resolution array and the filtered labels
 * and matches the pick by label. It has to, because filtering means list indices no longer line up
 * with the array.
 */
package com.garvazo.ipcam.gui;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.garvazo.ipcam.device.Resolution;

import java.util.ArrayList;
import java.util.List;

final class ResolutionPickerClickListener
	implements View.OnClickListener
{
	final DeviceSettingActivity activity;
	
	ResolutionPickerClickListener(DeviceSettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		List<String> labels = new ArrayList<String>();
		Resolution[] resolutions = Resolution.values();
		for (int i = 0; i < resolutions.length; ++i) {
			Log.e("R_1080", "Device.Resolution.values() is : "
					+ resolutions[i]);
			// 720P is hidden only for devices whose top resolution is VGA. SXGA, 1080P and 1296P
			// appear only when they are the device's top resolution, and every other value always
			// appears. Example: a device that tops out at 1080P lists the unfiltered values plus
			// 720P and 1080P, but not SXGA or 1296P.
			if (resolutions[i] == Resolution.R_720P) {
				if (this.activity.deviceConfig.maxResolution == Resolution.R_VGA) {
					continue;
				}
				labels.add(resolutions[i].getLabel());
			} else if (resolutions[i] == Resolution.R_SXGA) {
				if (this.activity.deviceConfig.maxResolution == Resolution.R_SXGA) {
					labels.add(resolutions[i].getLabel());
				}

			} else if (resolutions[i] == Resolution.R_1080P) {
				if (this.activity.deviceConfig.maxResolution == Resolution.R_1080P) {
					labels.add(resolutions[i].getLabel());
				}

			} else if (resolutions[i] == Resolution.R_1296P) {
				if (this.activity.deviceConfig.maxResolution == Resolution.R_1296P) {
					labels.add(resolutions[i].getLabel());
				}

			} else {
				labels.add(resolutions[i].getLabel());
			}
		}

		String[] items = labels.toArray(new String[labels
				.size()]);
		builder.setItems(items, new ResolutionSelectListener(this,
				resolutions, items)).setTitle("选择录像清晰度").show();
	}
}
