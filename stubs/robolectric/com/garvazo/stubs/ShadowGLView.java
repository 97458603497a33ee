// Stand-in for the maker's native OpenGL renderer behind com.garvazo.jni.GLView (libglview):
// a plain renderer. It keeps the last YUV420 frame handed to it (and its size and mirror flag);
// takePicture / saveYuvBufToBmp write such a frame out as a 24-bit BMP file.
package com.garvazo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Implements(className = "com.garvazo.jni.GLView", isInAndroidSdk = false)
public class ShadowGLView {
    public byte[] frame;
    public int width;
    public int height;
    public boolean reverse;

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
    protected void fit() {
    }

    @Implementation
    protected synchronized void loadPic(ByteBuffer data, int w, int h) {
        frame = copyFrame(data, w, h);
        width = w;
        height = h;
    }

    @Implementation
    protected void setReverse(boolean isReverse) {
        reverse = isReverse;
    }

    @Implementation
    protected synchronized int takePicture(String fileName) {
        if (frame == null) {
            return -1;
        }
        return writeBmp(ByteBuffer.wrap(frame), width, height, fileName) ? 0 : -1;
    }

    @Implementation
    protected static void saveYuvBufToBmp(ByteBuffer buf, int w, int h, String fileName) {
        writeBmp(buf, w, h, fileName);
    }

    /** The YUV420 frame of that size at the buffer's start. */
    static byte[] copyFrame(ByteBuffer data, int w, int h) {
        ByteBuffer src = data.duplicate();
        src.position(0);
        byte[] frame = new byte[Math.min(src.capacity(), w * h * 3 / 2)];
        src.get(frame);
        return frame;
    }

    /** Writes a YUV420 planar frame as a 24-bit BMP. */
    static boolean writeBmp(ByteBuffer yuv, int w, int h, String fileName) {
        int row = (w * 3 + 3) & ~3;
        ByteBuffer bmp = ByteBuffer.allocate(54 + row * h).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(54 + row * h).putInt(0).putInt(54)
                .putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(row * h).putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int y = h - 1; y >= 0; y--) {
            for (int x = 0; x < w; x++) {
                int lum = yuv.get(y * w + x) & 0xff;
                int u = (yuv.get(w * h + (y / 2) * (w / 2) + x / 2) & 0xff) - 128;
                int v = (yuv.get(w * h * 5 / 4 + (y / 2) * (w / 2) + x / 2) & 0xff) - 128;
                bmp.put(clamp(lum + 1.772 * u)).put(clamp(lum - 0.344 * u - 0.714 * v)).put(clamp(lum + 1.402 * v));
            }
            for (int pad = w * 3; pad < row; pad++) {
                bmp.put((byte) 0);
            }
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            out.write(bmp.array());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, (int) value));
    }
}
