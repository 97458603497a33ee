/*
 * Runs the manager's pending action whenever this runnable is posted or started on a thread.
 */
package com.garvazo.ipcam.gui;

final class DeviceManagerRunnable
	implements Runnable
{
	final DeviceManager manager;
	
	DeviceManagerRunnable(DeviceManager deviceManager)
	{
		this.manager = deviceManager;
	}

	public final void run() {
        this.manager.runPendingAction();
	}
}
