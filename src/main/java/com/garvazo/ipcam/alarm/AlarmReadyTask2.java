package com.garvazo.ipcam.alarm;

import com.garvazo.ipcam.gui.UdtTools;

final class AlarmReadyTask2 implements Runnable 
{
	final ServerMessager messager;
	
	AlarmReadyTask2(ServerMessager owner) {
		messager = owner;
	}
	
	@Override
	public final void run() {
		UdtTools.monitorAlarmReady();
	}
}
