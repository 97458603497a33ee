/*
 * Routes a tap on the refresh view to handleActionClick, the same manager method that the action
 * listener calls.
 */
package com.garvazo.ipcam.gui;

import android.view.View;

final class ManagerRefreshClickListener
	implements View.OnClickListener
{
	final DeviceManager manager;
	
	ManagerRefreshClickListener(DeviceManager paramDeviceManager)
	{
		this.manager = paramDeviceManager;
	}

	public final void onClick(View paramView) {
        this.manager.handleActionClick();
	}
}
