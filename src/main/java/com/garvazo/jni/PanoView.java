/*
 * PanoViewInf implementation whose methods are all natives from the "pano" library. Per-instance
 * native state comes from nativeInit in the no-argument constructor and is released in the
 * finalizer.
 */
package com.garvazo.jni;

import java.nio.ByteBuffer;

public class PanoView extends PanoViewInf{
    static {
        System.loadLibrary("pano");
    }

    private native void nativeInit();

    private native void nativeDestroy();

    private int cdata;



    public PanoView() {
        nativeInit();
    }

    native public void initialize();

    native public void resize(int w, int h);

    native public void paint();

    native public void loadPic(ByteBuffer data, int w, int h);

    native public void drag(float dx, float dy, int w, int h);

    native public void zoom(float s, float x, float y);

    native public void setViewMode(int mode);

    /**
     * Takes an int here, where GLView's setReverse takes a boolean.
     */
    native public void setReverse(int isReverse);

    native public void panoScreenshot(String fileName);

    native public void saveSphereSettingsToFile(String filePath);

    native public void setSphereSettingsFromFile(String filePath);

    native public void fullscreenConvert(int w, int h);

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy();
        super.finalize();
    }

    /**
     * These redeclare PanoViewInf's constants with equal values, hiding them; PanoView.MODE_UPWARD
     * and PanoViewInf.MODE_UPWARD are both 2.
     */
    public static final int MODE_DOWNWARD = 0;
    public static final int MODE_HORIZONTAL = 1;
    public static final int MODE_UPWARD = 2;
}
