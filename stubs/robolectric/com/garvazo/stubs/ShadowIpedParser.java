// Stand-in for the maker's native stream parser behind com.garvazo.jni.IpedParser (libipedparser):
// it takes the camera's stream in the unit format (Units) and hands back each unit's payload
// (a JPEG for a JPEG camera) with the unit's timestamp, once the next unit has started.
package com.garvazo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(className = "com.garvazo.jni.IpedParser", isInAndroidSdk = false)
public class ShadowIpedParser {
    private final Units.Buffer buffer = new Units.Buffer();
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
        buffer.clear();
        frame = null;
    }

    @Implementation
    protected synchronized int freeSpace() {
        return buffer.free();
    }

    @Implementation
    protected synchronized void push(ByteBuffer buf, int offset, int total) {
        buffer.push(buf, offset, total);
    }

    @Implementation
    protected synchronized int parse() {
        if (frame == null) {
            frame = buffer.take();
            if (frame != null) {
                timestamp = buffer.taken.substring(0, 14);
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
