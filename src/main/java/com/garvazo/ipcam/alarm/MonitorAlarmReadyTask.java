/*
 * A Runnable whose run calls UdtTools.monitorAlarmReady; run does not read the stored
 * ServerMessager.
 */
package com.garvazo.ipcam.alarm;

import com.garvazo.ipcam.gui.UdtTools;

final class MonitorAlarmReadyTask implements Runnable 
{
	final ServerMessager messager;
	
	MonitorAlarmReadyTask(ServerMessager owner) {
		messager = owner;
	}
	
	@Override
	public final void run() {
		UdtTools.monitorAlarmReady();
	}
}
