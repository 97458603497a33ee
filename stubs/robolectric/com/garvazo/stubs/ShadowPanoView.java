// Stand-in for the maker's native panorama renderer behind com.garvazo.jni.PanoView: a plain
// renderer. It keeps the last YUV420 frame handed to it (and its size); panoScreenshot writes it out
// as a BMP file (ShadowGLView.writeBmp).
package com.garvazo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(className = "com.garvazo.jni.PanoView", isInAndroidSdk = false)
public class ShadowPanoView {
    public byte[] frame;
    public int width;
    public int height;
    public int reverse;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void nativeInit() {
    }

    @Implementation
    protected void nativeDestroy() {
    }

    @Implementation
    protected void initialize() {
    }

    @Implementation
    protected void resize(int w, int h) {
    }

    @Implementation
    protected void paint() {
    }

    @Implementation
    protected synchronized void loadPic(ByteBuffer data, int w, int h) {
        frame = ShadowGLView.copyFrame(data, w, h);
        width = w;
        height = h;
    }

    @Implementation
    protected void setReverse(int isReverse) {
        reverse = isReverse;
    }

    @Implementation
    protected synchronized void panoScreenshot(String fileName) {
        if (frame != null) {
            ShadowGLView.writeBmp(ByteBuffer.wrap(frame), width, height, fileName);
        }
    }
}
