package com.garvazo.ipcam.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.util.AttributeSet;
import android.view.View;

import com.garvazo.ipcam.utils.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Shows the JPEG camera's frames.
public class MyVideoView extends View {
	private Bitmap bitmap;
	private String snapshotName = "";
	private boolean reverse;
	private float scale = 1f;
	private int centerX;
	private int centerY;
	private final Matrix matrix = new Matrix();

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final synchronized void setImage(Bitmap img) {
		if (img != null) {
			bitmap = img;
		}
		postInvalidate();
	}

	public final synchronized void releaseBitmap() {
		bitmap = null;
		postInvalidate();
	}

	public final void setSnapshotName(String name) {
		snapshotName = name;
	}

	public final void setReverseFlag(boolean reverse) {
		this.reverse = reverse;
		postInvalidate();
	}

	public final void setCenter(int x, int y) {
		centerX = x;
		centerY = y;
	}

	public final void zoomCanvas() {
		scale = 1f;
		postInvalidate();
	}

	public final void endScale() {
		scale = 1f;
		postInvalidate();
	}

	public final void checkReset() {
		scale = 1f;
		postInvalidate();
	}

	public final synchronized boolean takePic() {
		if (bitmap == null) {
			return false;
		}
		String name = (snapshotName.isEmpty() ? new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
				: snapshotName) + ".jpg";
		if (!FileUtil.saveBitmap(bitmap, name)) {
			return false;
		}
		MediaScannerConnection.scanFile(getContext(), new String[]{FileUtil.getIpedDirPath() + FileUtil.imageDirSuffix + name}, null,
				new MediaScanListener((CamVideoViewer) getContext()));
		return true;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()) * scale;
		matrix.reset();
		matrix.postScale(reverse ? -fit : fit, reverse ? -fit : fit);
		matrix.postTranslate(reverse ? (getWidth() + bitmap.getWidth() * fit) / 2 : (getWidth() - bitmap.getWidth() * fit) / 2,
				reverse ? (getHeight() + bitmap.getHeight() * fit) / 2 : (getHeight() - bitmap.getHeight() * fit) / 2);
		canvas.drawBitmap(bitmap, matrix, null);
	}
}
