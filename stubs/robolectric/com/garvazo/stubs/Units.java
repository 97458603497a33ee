// Stand-in support: the unit format of the camera's stream (live and recorded), as the app's
// parsers read it (engine/Mpeg4PlaybackTask): a unit starts 00 00 00 01 0C, then an 18-byte header
// whose first 14 bytes are the time yyyyMMddHHmmss, then the payload (a JPEG or a video frame),
// which runs up to the next unit's start.
package com.garvazo.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Units {
    public static final byte[] START = {0, 0, 0, 1, 0x0C};
    public static final int HEADER = 18;

    private Units() {
    }

    /** One unit: start code, header (time + "0000"), payload. */
    public static byte[] build(String yyyyMMddHHmmss, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(START.length + HEADER + payload.length);
        out.write(START, 0, START.length);
        byte[] header = (yyyyMMddHHmmss + "0000").getBytes(StandardCharsets.US_ASCII);
        out.write(header, 0, HEADER);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    /** Offset of the first unit start at or after from, or -1. */
    public static int indexOf(byte[] data, int from, int end) {
        for (int i = Math.max(from, 0); i + START.length <= end; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 0 && data[i + 3] == 1 && data[i + 4] == 0x0C) {
                return i;
            }
        }
        return -1;
    }

    public static String time(byte[] data, int unitStart) {
        return new String(data, unitStart + START.length, 14, StandardCharsets.US_ASCII);
    }

    public static int payloadStart(int unitStart) {
        return unitStart + START.length + HEADER;
    }

    /** The stream's bytes as a parser takes them in (at most CAPACITY): whole units come off the front,
     *  a unit being whole once the next one starts. */
    public static final class Buffer {
        public static final int CAPACITY = 512 * 1024;
        private final byte[] data = new byte[CAPACITY];
        private int length;
        /** The header (time yyyyMMddHHmmss and 4 digits) of the unit take() took last. */
        public String taken = "";

        public int free() {
            return CAPACITY - length;
        }

        public void clear() {
            length = 0;
        }

        /** Appends total bytes of buf from offset, as many as fit. */
        public void push(ByteBuffer buf, int offset, int total) {
            int n = Math.min(total, free());
            ByteBuffer src = buf.duplicate();
            src.position(offset);
            src.get(data, length, n);
            length += n;
        }

        /** The first whole unit's header, or null while none is whole. */
        public String peek() {
            int[] unit = first();
            return unit == null ? null : header(unit[0]);
        }

        /** Takes the first whole unit off: its payload, or null while none is whole. */
        public byte[] take() {
            int[] unit = first();
            if (unit == null) {
                return null;
            }
            taken = header(unit[0]);
            byte[] payload = Arrays.copyOfRange(data, payloadStart(unit[0]), unit[1]);
            System.arraycopy(data, unit[1], data, 0, length - unit[1]);
            length -= unit[1];
            return payload;
        }

        private int[] first() {
            int at = indexOf(data, 0, length);
            int next = at < 0 ? -1 : indexOf(data, at + START.length + HEADER, length);
            return next < 0 ? null : new int[] {at, next};
        }

        private String header(int unitStart) {
            return new String(data, unitStart + START.length, HEADER, StandardCharsets.US_ASCII);
        }
    }
}
