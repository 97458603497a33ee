// Stand-in for the maker's native stream parser behind com.garvazo.jni.IpedParser (libipedparser):
// it takes the camera's stream in the unit format (Units) and hands back each unit's payload
// (a JPEG for a JPEG camera) with the unit's timestamp, once the next unit has started.
package com.garvazo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

@Implements(className = "com.garvazo.jni.IpedParser", isInAndroidSdk = false)
public class ShadowIpedParser {
    private static final int CAPACITY = 512 * 1024;

    private final byte[] data = new byte[CAPACITY];
    private int length;
    private byte[] frame;
    private String timestamp = "";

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
    protected synchronized void clear() {
        length = 0;
        frame = null;
    }

    @Implementation
    protected synchronized int freeSpace() {
        return CAPACITY - length;
    }

    @Implementation
    protected synchronized void push(ByteBuffer buf, int offset, int total) {
        int n = Math.min(total, CAPACITY - length);
        ByteBuffer src = buf.duplicate();
        src.position(offset);
        src.get(data, length, n);
        length += n;
    }

    @Implementation
    protected synchronized int parse() {
        if (frame == null) {
            List<int[]> units = Units.find(data, length, false);
            if (!units.isEmpty()) {
                int[] unit = units.get(0);
                timestamp = Units.time(data, unit[0]);
                frame = Arrays.copyOfRange(data, Units.payloadStart(unit[0]), unit[1]);
                System.arraycopy(data, unit[1], data, 0, length - unit[1]);
                length -= unit[1];
            }
        }
        return frame == null ? 0 : 1;
    }

    @Implementation
    protected synchronized int gotFrame() {
        return frame == null ? 0 : 1;
    }

    @Implementation
    protected int mediaType() {
        return 1;
    }

    @Implementation
    protected synchronized int getFrameSize() {
        return frame == null ? 0 : frame.length;
    }

    @Implementation
    protected synchronized int getFrameData(ByteBuffer dest, int len) {
        if (frame == null) {
            return 0;
        }
        int n = Math.min(len, frame.length);
        ByteBuffer out = dest.duplicate();
        out.clear();
        out.put(frame, 0, n);
        frame = null;
        return n;
    }

    @Implementation
    protected synchronized String getTimeStamp() {
        return timestamp;
    }
}
