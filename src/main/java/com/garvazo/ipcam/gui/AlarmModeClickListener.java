/*
 * Opens the alarm mode selection screen from the device manager on a tap, using request code 21 so
 * the manager can match the result to this action.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class AlarmModeClickListener
	implements View.OnClickListener
{
	final DeviceManager manager;

	AlarmModeClickListener(DeviceManager paramDeviceManager)
	{
		this.manager = paramDeviceManager;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.manager, MsgAlrmSelectModeActivity.class);
		this.manager.startActivityForResult(localIntent, 21);
	}
}
