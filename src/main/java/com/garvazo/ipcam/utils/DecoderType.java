package com.garvazo.ipcam.utils;

// The stream's coding; callers use each value minus one (VideoDecoder.ENCODE_*).
public final class DecoderType {
    public static final int H264 = 1;
    public static final int MPEG4 = 2;
    public static final int JPEG = 3;
    public static final int openGl = H264;
}
