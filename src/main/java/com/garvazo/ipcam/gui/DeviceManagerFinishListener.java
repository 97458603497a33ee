/*
 * When the awaited operation finishes, restarts the device search and passes it the manager's
 * handler to receive the search's messages.
 */
package com.garvazo.ipcam.gui;

final class DeviceManagerFinishListener
	implements OnFinishListener
{
	final DeviceManager manager;

	DeviceManagerFinishListener(DeviceManager paramDeviceManager)
	{
		this.manager = paramDeviceManager;
	}

	@Override
	public final void onFinish() {
        this.manager.deviceManager.startSearch(this.manager.handler);
	}
}
