/*
 * Counts frames and bytes reported by a stream. Once started, StatsUpdater recomputes frameRate
 * and bitRate about once a second on the main looper and hands them to the listener.
 */
package com.garvazo.ipcam.device;

import android.os.Handler;
import android.os.Looper;

public final class StreamStats {

	Handler handler = new Handler(Looper.getMainLooper());

	StatsListener listener;

	Runnable tick = new StatsUpdater(this);

	long startTime = System.currentTimeMillis();

	long frameCount;

	public long frameRate;

	long bytesCount;

	public long bitRate;

	/**
	 * With no listener, the rates stay 0 because the updater skips computing them.
	 */
	public StreamStats() {
	}

	public StreamStats(StatsListener listener) {
		this.listener = listener;
	}

	public void onFrame() {
		frameCount += 1;
	}

	public void onBytes(int count) {
		bytesCount += count;
	}

	/**
	 * Calling start twice posts two self-rescheduling ticks; stop removes every pending post of
	 * tick.
	 */
	public void start() {
		handler.postDelayed(tick, 1000);
	}

	public void stop() {
		handler.removeCallbacks(tick);
	}

	@Override
	public String toString() {
		return "帧率 " + frameRate + " 码率 " + bitRate + "KB";
	}
}
