/*
 * Contract for a frame source that reports progress and delivers decoded VideoFrame objects.
 */
package com.garvazo.ipcam.engine;

import com.garvazo.ipcam.gui.VideoFrame;

public interface FrameListener {
	void onProgress(long offset, long total);

	void onFrame(VideoFrame vf);
}
