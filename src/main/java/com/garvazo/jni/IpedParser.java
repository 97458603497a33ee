/*
 * Binds natives of "ipedparser": chunks are pushed in as ByteBuffers with a size and a total,
 * parse or parsePlayback runs, and frame type, size, data and timestamp are read back.
 */
package com.garvazo.jni;

import java.nio.ByteBuffer;

public class IpedParser {
    private native void nativeInit();

    private native void nativeDestroy();

    private int cobject;

    public IpedParser() {
        nativeInit();
    }

    native public void clear();

    native public void push(ByteBuffer data, int size, int total);

    native public int parse();

    native public int gotFrame();

    native public int mediaType();

    native public int getFrameSize();

    native public int getFrameData(ByteBuffer dest, int len);

    native public String getTimeStamp();

    native public int freeSpace();

    native public int parsePlayback();

    @Override
    protected void finalize() throws Throwable {
        // Here the superclass finalizer runs before nativeDestroy, the reverse of the other
        // wrappers.
        super.finalize();
        nativeDestroy();
    }

    static {
        // Although it sits at the end, this block still loads the library at class initialisation,
        // before any constructor runs.
        System.loadLibrary("ipedparser");
    }
}
