package com.garvazo.ipcam.gui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class DeviceItemClickListener
	implements AdapterView.OnItemClickListener
{
	final DeviceManager manager;
	
	DeviceItemClickListener(DeviceManager manager)
	{
		this.manager = manager;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Log.i("DeviceManager", "On click listview index " + Integer.toString(position));
		// index 0 is the pull-to-refresh header
		if (position != 0) {
			manager.selectDeviceAt(position);
		}
	}
}
