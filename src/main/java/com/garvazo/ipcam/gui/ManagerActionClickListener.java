/*
 * Routes a tap on its view to the manager's handleActionClick, which decides what the action does.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class ManagerActionClickListener
	implements View.OnClickListener
{
	final DeviceManager manager;
	
	ManagerActionClickListener(DeviceManager paramDeviceManager)
	{
		this.manager = paramDeviceManager;
	}

	public final void onClick(View paramView) {
        this.manager.handleActionClick();
	}
}
