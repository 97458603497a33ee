/*
 * Handles taps on the device list. It logs the tapped position and asks the manager to select the
 * device there, passing the raw list position unchanged.
 */
package com.garvazo.ipcam.gui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class DeviceItemClickListener
	implements AdapterView.OnItemClickListener
{
	final DeviceManager manager;
	
	DeviceItemClickListener(DeviceManager paramDeviceManager)
	{
		this.manager = paramDeviceManager;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		Log.i("DeviceManager", "On click listview index " + Integer.toString(paramInt));
		// index 0 is the pull-to-refresh header
		if (paramInt != 0) {
			manager.selectDeviceAt(paramInt);
		}
	}
}
