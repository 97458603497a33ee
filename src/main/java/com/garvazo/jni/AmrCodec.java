/*
 * Binds native methods of the "amr" library, loaded on class initialisation; the constructor runs
 * nativeInit, and finalisation runs nativeDestroy before the superclass finalizer.
 */
package com.garvazo.jni;

import java.nio.ByteBuffer;

public class AmrCodec {
    static {
        System.loadLibrary("amr");
    }

    private native void nativeInit();

    private native void nativeDestroy();

    private int cdata;

    public AmrCodec() {
        nativeInit();
    }

    native public int decode(ByteBuffer sIn, int sInSize, ByteBuffer sOut);

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy();
        super.finalize();
    }
}
