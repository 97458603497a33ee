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
	
	ResolutionPickerClickListener(DeviceSettingActivity paramDeviceSettingActivity) {
		this.activity = paramDeviceSettingActivity;
	}

	public final void onClick(View paramView) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
		List localList = new ArrayList();
		Resolution[] arrayOfDevice$Resolution = Resolution.values();
		for (int i = 0; i < arrayOfDevice$Resolution.length; ++i) {
			Log.e("R_1080", "Device.Resolution.values() is : "
					+ arrayOfDevice$Resolution[i]);
			if (arrayOfDevice$Resolution[i] == Resolution.R_720P) {
				if (this.activity.deviceConfig.maxResolution == Resolution.R_VGA) {
					continue;
				}
				localList.add(arrayOfDevice$Resolution[i].getLabel());
			} else if (arrayOfDevice$Resolution[i] == Resolution.R_SXGA) {
				if (this.activity.deviceConfig.maxResolution == Resolution.R_SXGA) {
					localList.add(arrayOfDevice$Resolution[i].getLabel());
				}

			} else if (arrayOfDevice$Resolution[i] == Resolution.R_1080P) {
				if (this.activity.deviceConfig.maxResolution == Resolution.R_1080P) {
					localList.add(arrayOfDevice$Resolution[i].getLabel());
				}

			} else if (arrayOfDevice$Resolution[i] == Resolution.R_1296P) {
				if (this.activity.deviceConfig.maxResolution == Resolution.R_1296P) {
					localList.add(arrayOfDevice$Resolution[i].getLabel());
				}

			} else {
				localList.add(arrayOfDevice$Resolution[i].getLabel());
			}
		}

		String[] items = (String[]) localList.toArray(new String[localList
				.size()]);
		localBuilder.setItems(items, new ResolutionSelectListener(this,
				arrayOfDevice$Resolution, items)).setTitle("选择录像清晰度").show();
	}
}
