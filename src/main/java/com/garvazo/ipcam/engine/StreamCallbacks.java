package com.garvazo.ipcam.engine;

import com.garvazo.ipcam.device.StatsListener;
import com.garvazo.ipcam.device.StreamStats;

// implements the callback of the StatsListener interface 
final class StreamCallbacks implements StatsListener {

	final CameraStreamDriver owner;
	
	StreamCallbacks(CameraStreamDriver owner) {
		this.owner = owner;
	}
	
	/**
	 * Sends the stats as text to the driver's handler.
	 * 
	 */
	@Override
	public final void onStats(StreamStats stats) {
		// Code 7500 carries stats.toString(). The driver's handler receives it on its own looper
		// thread, not the caller's.
		owner.handler.sendMessage(owner.handler.obtainMessage(7500, stats.toString()));
	}	
}
