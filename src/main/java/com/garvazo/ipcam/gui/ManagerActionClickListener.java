package com.garvazo.ipcam.gui;

import android.view.View;

final class ManagerActionClickListener
	implements View.OnClickListener
{
	final DeviceManager manager;
	
	ManagerActionClickListener(DeviceManager manager)
	{
		this.manager = manager;
	}

	public final void onClick(View view) {
        this.manager.handleActionClick();
	}
}
