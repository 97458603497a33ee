/*
 * Binds natives of "videodecoder" around native state sized by the two buffer sizes given to the
 * constructor and released in the finalizer. Live input arrives as NAL units with a timestamp,
 * from either a direct ByteBuffer or a byte array. Playback input has its own decode, parse,
 * I-frame search and flush calls. decodeFrameToDirectBuffer takes a caller's direct ByteBuffer and
 * returns a long.
 */
package com.garvazo.jni;

import java.nio.ByteBuffer;

public class VideoDecoder {
    static {
        System.loadLibrary("videodecoder");
    }

    public static final int COLOR_FORMAT_YUV420 = 0;
    public static final int COLOR_FORMAT_RGB565LE = 1;
    public static final int COLOR_FORMAT_BGR32 = 2;

    public static final int ENCODE_MPEG4 = 1;
    /**
     * H264 is 0 and MPEG4 is 1, so these are not declared in value order.
     */
    public static final int ENCODE_H264 = 0;
    public static final int ENCODE_JPEG = 2;

    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;

    private native void nativeInit(int mediabuffersize, int audiobuffersize);

    private native void nativeDestroy();

    private int cdata;


    /**
     * Both sizes go unchanged to nativeInit; no Java code here checks them.
     */
    public VideoDecoder(int mediabuffersize, int audiobuffersize) {
        nativeInit(mediabuffersize, audiobuffersize);
    }

    /**
     * Both consume methods take a byte count and a timestamp; they differ only in taking a direct
     * ByteBuffer or a byte array.
     */
    public native void consumeNalUnitsFromDirectBuffer(ByteBuffer nalUnits, int numBytes, long timestamp);

    public native void consumeNalUnitsFromByteArray(byte[] nalUnits, int numBytes, long timestamp);

    public native void consumeStreamFrame();

    public native int getMediaType();

    public native String getTimestamp();

    public native boolean isFrameReady();

    public native void decodePlaybackStream(ByteBuffer buf, int len, long fileEnd);

    public native void decodePlaybackStreamPos(ByteBuffer buf, int len, int pos);

    public native int parsePlaybackStream();

    public native int decodePlaybackFrame();

    public native void searchIFrame();

    public native int flushPlaybackDecoder();

    public native int getOutputByteSize();

    public native long decodeFrameToDirectBuffer(ByteBuffer directBuffer);

    public native void decoderReset();

    public native int getFreeSpace();

    public native int getWidth();

    public native int getHeight();

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy();
        super.finalize();
    }
}
