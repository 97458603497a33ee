package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.view.View;

final class BindPhoneClickListener
	implements View.OnClickListener
{
	final DeviceManager manager;
	
	BindPhoneClickListener(DeviceManager manager)
	{
		this.manager = manager;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(this.manager, BindPhoneNumberActivity.class);
		this.manager.startActivityForResult(intent, 22);
	}
}
