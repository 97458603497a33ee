package com.garvazo.ipcam.gui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.garvazo.jni.GLView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	GLView glView;

	public MyGLSurfaceView(Context context) {
		super(context);
		initView();
	}

	public MyGLSurfaceView(Context context, AttributeSet attr) {
		super(context, attr);
		initView();
	}

	private void initView() {
		setEGLContextClientVersion(2);
		setEGLConfigChooser(5, 6, 5, 0, 0, 0);
		setRenderer(this);
		setPreserveEGLContextOnPause(true);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		glView = new GLView();
	}

	public final void drawFrame(VideoFrame frame) {
		glView.loadPic(frame.buffer, frame.height, frame.frameRate);
		requestRender();
	}

	public final void refresh() {
		glView.fit();
		requestRender();
	}

	public final void saveFrame(String path) {
		glView.takePicture(path);
	}

	public final void setReverse(boolean reverse) {
		glView.setReverse(reverse);
		requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glView.initialize();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		glView.resize(w, h);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		glView.paint();
	}
}
