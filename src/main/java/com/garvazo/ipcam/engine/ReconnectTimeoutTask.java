package com.garvazo.ipcam.engine;

import android.os.Message;

import com.garvazo.ipcam.gui.R;

// closes the stream and reports the reconnect timeout to the handler
final class ReconnectTimeoutTask implements Runnable {
	
	final CameraStreamDriver owner;
	
	ReconnectTimeoutTask(CameraStreamDriver owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.setPlaying(false);
		owner.stopPlayback();
		Message message = owner.handler.obtainMessage();
		message.what = 2020;
		message.arg1 = R.string.test_time_out_reconnect;
		owner.handler.sendMessage(message);
	}
}
