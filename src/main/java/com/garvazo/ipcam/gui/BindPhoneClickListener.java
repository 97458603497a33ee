/*
 * Opens the phone-number binding screen from the device manager on a tap, with request code 22 so
 * the returned result can be matched to this action.
 */
package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class BindPhoneClickListener
	implements View.OnClickListener
{
	final DeviceManager manager;
	
	BindPhoneClickListener(DeviceManager paramDeviceManager)
	{
		this.manager = paramDeviceManager;
	}

	public final void onClick(View paramView)
	{
		Intent localIntent = new Intent(this.manager, BindPhoneNumberActivity.class);
		this.manager.startActivityForResult(localIntent, 22);
	}
}
