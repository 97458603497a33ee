package com.garvazo.ipcam.engine;

final class DelayedTaskRunner implements Runnable {
	final PlaybackEngine target;

	DelayedTaskRunner(PlaybackEngine engine) {
		this.target = engine;
	}

	@Override
	public final void run() {
		target.playAudio();
	}
}
