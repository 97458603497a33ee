/*
 * Binds the rendering natives of "glview" around per-instance native state created in the
 * constructor and released in the finalizer. Pictures arrive as a ByteBuffer with a width and
 * height. Drag, zoom, view mode and reverse adjust the view, and takePicture takes a file name and
 * returns an int.
 */
package com.garvazo.jni;

import java.nio.ByteBuffer;

public class GLView {
    static {
        System.loadLibrary("glview");
    }

    private native void nativeInit();

    private native void nativeDestroy();

    private int cdata;

    public GLView() {
        nativeInit();
    }

    native public void initialize();

    native public void resize(int w, int h);

    native public void paint();

    native public void loadPic(ByteBuffer data, int w, int h);

    native public void drag(float x, float y);

    native public void zoom(float s, float x, float y);

    native public void setViewMode(int Mode);

    native public void setReverse(boolean isReverse);

    native public void fit();

    native public int takePicture(String fileName);

    public static native void saveYuvBufToBmp(ByteBuffer buf, int w, int h, String fileName);

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy();
        super.finalize();
    }
}
