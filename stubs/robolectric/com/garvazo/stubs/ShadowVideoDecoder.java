// Stand-in for the maker's native video decoder behind com.garvazo.jni.VideoDecoder (libvideodecoder):
// a plain decoder. It takes the camera's stream in the unit format (Units), and turns each whole unit
// into one YUV420 frame of a fixed size (its luma the unit's payload bytes, its chroma grey),
// carrying the unit's timestamp.
package com.garvazo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(className = "com.garvazo.jni.VideoDecoder", isInAndroidSdk = false)
public class ShadowVideoDecoder {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;
    private final Units.Buffer buffer = new Units.Buffer();
    private byte[] payload;
    private String timestamp = "";

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void nativeInit(int mediabuffersize, int audiobuffersize) {
    }

    @Implementation
    protected void nativeDestroy() {
    }

    // ---- live stream ----

    @Implementation
    protected synchronized int getFreeSpace() {
        return buffer.free();
    }

    @Implementation
    protected synchronized void consumeNalUnitsFromDirectBuffer(ByteBuffer nalUnits, int numBytes, long ts) {
        buffer.push(nalUnits, 0, numBytes);
    }

    @Implementation
    protected synchronized boolean isFrameReady() {
        if (payload == null) {
            payload = buffer.take();
            if (payload != null) {
                timestamp = buffer.taken.substring(0, 14);
            }
        }
        return payload != null;
    }

    @Implementation
    protected int getOutputByteSize() {
        return WIDTH * HEIGHT * 3 / 2;
    }

    @Implementation
    protected int getWidth() {
        return WIDTH;
    }

    @Implementation
    protected int getHeight() {
        return HEIGHT;
    }

    @Implementation
    protected synchronized String getTimestamp() {
        return timestamp;
    }

    @Implementation
    protected synchronized long decodeFrameToDirectBuffer(ByteBuffer directBuffer) {
        if (payload == null) {
            return 0;
        }
        int luma = WIDTH * HEIGHT;
        ByteBuffer out = directBuffer.duplicate();
        out.clear();
        for (int i = 0; i < luma; i++) {
            out.put(payload.length > 0 ? payload[i % payload.length] : 0);
        }
        for (int i = luma; i < getOutputByteSize(); i++) {
            out.put((byte) 128);
        }
        payload = null;
        return getOutputByteSize();
    }

    @Implementation
    protected synchronized void decoderReset() {
        buffer.clear();
        payload = null;
    }

    // ---- playback ----
    // The replay of a recording (engine/PlaybackEngine, ReceiveTask): its bytes come in with
    // decodePlaybackStream; parsePlaybackStream finds the first whole unit and gives its timestamp
    // (the 18-byte header: yyyyMMddHHmmss + 4 digits); consumeStreamFrame drops that unit,
    // decodePlaybackFrame makes it the frame that isFrameReady / decodeFrameToDirectBuffer hand out.
    // Every unit is a whole picture (a key frame) of media type 1 (video).

    @Implementation
    protected synchronized void decodePlaybackStream(ByteBuffer buf, int len, long fileEnd) {
        consumeNalUnitsFromDirectBuffer(buf, len, fileEnd);
    }

    /** A cloud recording's bytes: len bytes from pos of buf. */
    @Implementation
    protected synchronized void decodePlaybackStreamPos(ByteBuffer buf, int len, int pos) {
        buffer.push(buf, pos, len);
    }

    @Implementation
    protected synchronized int parsePlaybackStream() {
        String header = buffer.peek();
        if (header == null) {
            return 0;
        }
        timestamp = header;
        return 1;
    }

    @Implementation
    protected synchronized void consumeStreamFrame() {
        buffer.take();
    }

    @Implementation
    protected synchronized int decodePlaybackFrame() {
        byte[] unit = buffer.take();
        if (unit == null) {
            return 0;
        }
        payload = unit;
        return 1;
    }

    @Implementation
    protected void searchIFrame() {
    }

    @Implementation
    protected int getMediaType() {
        return 1;
    }
}
