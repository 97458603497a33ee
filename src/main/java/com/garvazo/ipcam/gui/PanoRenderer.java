package com.garvazo.ipcam.gui;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class PanoRenderer implements GLSurfaceView.Renderer {
    final MyGLPanoView view;

    PanoRenderer(MyGLPanoView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        view.panoView.initialize();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        view.screenWidth = w;
        view.screenHeight = h;
        view.panoView.resize(w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        view.panoView.paint();
    }
}
