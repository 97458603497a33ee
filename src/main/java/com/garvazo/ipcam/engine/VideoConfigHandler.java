/*
 * Runs on the Looper of the thread that constructs it and records config query results in
 * holder.queryStatus: 2090 sets 0, 2100 sets -1, and other codes are ignored.
 */
package com.garvazo.ipcam.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * a Handler implementation that reports the status 
 * of asynchronous camera configuration operations
 *
 */
final class VideoConfigHandler extends Handler {
	
	final VideoConfigHolder holder;
	
	VideoConfigHandler(VideoConfigHolder holder) {
		super();
		this.holder = holder;
		}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2090:
			Log.d(holder.tag, "query config success");
			holder.queryStatus = 0;
			break;
		case 2100:
			Log.d(holder.tag, "query config error");
			holder.queryStatus = -1;
			break;
			}
	}

}
