/*
 * Binds native methods of "ffdecoder"; construction calls nativeInit and finalisation calls
 * nativeDestroy. Decode calls take a ByteBuffer with a byte count, and frame size, data, width and
 * height are read back through separate getters.
 */
package com.garvazo.jni;

import java.nio.ByteBuffer;

public class FFDecoder {
    static {
        System.loadLibrary("ffdecoder");
    }

    private native void nativeInit();

    private native void nativeDestroy();

    int cobject;

    public FFDecoder() {
        nativeInit();
    }

    native public int gotFrame();

    native public int mediaType();

    native public int decodeVideoFrame(ByteBuffer data, int size);

    native public int decodeAudioFrame(ByteBuffer data, int size);

    native public int getFrameSize();

    native public void getFrameData(ByteBuffer data, int size);

    native public int getWidth();

    native public int getHeight();


    @Override
    protected void finalize() throws Throwable {
        nativeDestroy();
        super.finalize();
    }
}
