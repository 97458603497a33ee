package com.garvazo.ipcam.gui;

import android.view.View;

final class ManagerRefreshClickListener
	implements View.OnClickListener
{
	final DeviceManager manager;
	
	ManagerRefreshClickListener(DeviceManager manager)
	{
		this.manager = manager;
	}

	public final void onClick(View view) {
        this.manager.handleActionClick();
	}
}
