/*
 * Exposes one static native, convert, which takes two file names, from "iped2mp4".
 */
package com.garvazo.jni;

public class IpedToMp4 {
    public static native int convert(String fileName, String tmpName);

    static {
        System.loadLibrary("iped2mp4");
    }
}
