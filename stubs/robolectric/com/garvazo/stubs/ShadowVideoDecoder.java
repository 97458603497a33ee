// Stand-in for the maker's native video decoder behind com.garvazo.jni.VideoDecoder (libvideodecoder):
// a plain decoder. It takes the camera's stream in the unit format (Units), and turns each whole unit
// into one YUV420 frame of a fixed size (its luma the unit's payload bytes, its chroma grey),
// carrying the unit's timestamp.
package com.garvazo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

@Implements(className = "com.garvazo.jni.VideoDecoder", isInAndroidSdk = false)
public class ShadowVideoDecoder {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;
    private static final int CAPACITY = 512 * 1024;

    private byte[] data = new byte[CAPACITY];
    private int length;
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
        return CAPACITY - length;
    }

    @Implementation
    protected synchronized void consumeNalUnitsFromDirectBuffer(ByteBuffer nalUnits, int numBytes, long ts) {
        int n = Math.min(numBytes, CAPACITY - length);
        ByteBuffer src = nalUnits.duplicate();
        src.position(0);
        src.get(data, length, n);
        length += n;
    }

    @Implementation
    protected synchronized boolean isFrameReady() {
        if (payload == null) {
            List<int[]> units = Units.find(data, length, false);
            if (!units.isEmpty()) {
                int[] unit = units.get(0);
                timestamp = Units.time(data, unit[0]);
                payload = Arrays.copyOfRange(data, Units.payloadStart(unit[0]), unit[1]);
                System.arraycopy(data, unit[1], data, 0, length - unit[1]);
                length -= unit[1];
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
        length = 0;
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
        int n = Math.min(len, CAPACITY - length);
        ByteBuffer src = buf.duplicate();
        src.position(pos);
        src.get(data, length, n);
        length += n;
    }

    @Implementation
    protected synchronized int parsePlaybackStream() {
        int[] unit = firstUnit();
        if (unit == null) {
            return 0;
        }
        timestamp = new String(data, unit[0] + Units.START.length, Units.HEADER, java.nio.charset.StandardCharsets.US_ASCII);
        return 1;
    }

    @Implementation
    protected synchronized void consumeStreamFrame() {
        dropUnit(firstUnit());
    }

    @Implementation
    protected synchronized int decodePlaybackFrame() {
        int[] unit = firstUnit();
        if (unit == null) {
            return 0;
        }
        payload = Arrays.copyOfRange(data, Units.payloadStart(unit[0]), unit[1]);
        dropUnit(unit);
        return 1;
    }

    @Implementation
    protected void searchIFrame() {
    }

    @Implementation
    protected int getMediaType() {
        return 1;
    }

    /** The first whole unit in the buffer as {start, end}: whole once the next one starts. */
    private int[] firstUnit() {
        int at = Units.indexOf(data, 0, length);
        int next = at < 0 ? -1 : Units.indexOf(data, at + Units.START.length + Units.HEADER, length);
        return next < 0 ? null : new int[] {at, next};
    }

    private void dropUnit(int[] unit) {
        if (unit != null) {
            System.arraycopy(data, unit[1], data, 0, length - unit[1]);
            length -= unit[1];
        }
    }
}
