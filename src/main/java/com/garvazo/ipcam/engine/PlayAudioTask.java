package com.garvazo.ipcam.engine;

final class PlayAudioTask implements Runnable {
	final PlaybackEngine engine;

	PlayAudioTask(PlaybackEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.playAudio();
	}
}
