/*
 * Holds a captured bitmap together with its time string; toString shows only the time.
 */
package com.garvazo.ipcam.device;

import android.graphics.Bitmap;

public final class CapturedImage {

	public Bitmap image;

	public String time;

	public CapturedImage(Bitmap image, String time) {
		this.image = image;
		this.time = time;
	}

	@Override
	public String toString() {
		return "Image [ time=" + time + "]";
	}
}
