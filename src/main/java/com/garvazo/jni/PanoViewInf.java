/*
 * Abstract contract shared by PanoView and PanoView7DB, so callers can hold either renderer
 * through one type. It declares twelve methods and contains no native code; each subclass loads
 * its own library and supplies native implementations.
 */
package com.garvazo.jni;

import java.nio.ByteBuffer;

public abstract class PanoViewInf{

    abstract public void initialize();

    abstract public void resize(int w, int h);

    abstract public void paint();

    abstract public void loadPic(ByteBuffer data, int w, int h);

    abstract public void drag(float dx, float dy, int w, int h);

    abstract public void zoom(float s, float x, float y);

    abstract public void setViewMode(int mode);

    abstract public void setReverse(int isReverse);

    abstract public void panoScreenshot(String fileName);

    abstract public void saveSphereSettingsToFile(String filePath);

    abstract public void setSphereSettingsFromFile(String filePath);

    abstract public void fullscreenConvert(int w, int h);


    /**
     * Both subclasses hide these with constants of the same values.
     */
    public static final int MODE_DOWNWARD = 0;
    public static final int MODE_HORIZONTAL = 1;
    public static final int MODE_UPWARD = 2;
}
