// Stand-in support: the unit format of the camera's stream (live and recorded), as the app's
// parsers read it (engine/Mpeg4PlaybackTask): a unit starts 00 00 00 01 0C, then an 18-byte header
// whose first 14 bytes are the time yyyyMMddHHmmss, then the payload (a JPEG or a video frame),
// which runs up to the next unit's start.
package com.garvazo.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

    /** The whole units in data[0, end): each as {start offset, end offset}; a unit is whole once the next one starts. */
    public static List<int[]> find(byte[] data, int end, boolean lastIsWhole) {
        List<int[]> units = new ArrayList<>();
        int at = indexOf(data, 0, end);
        while (at >= 0) {
            int next = indexOf(data, at + START.length + HEADER, end);
            if (next < 0) {
                if (lastIsWhole && end >= at + START.length + HEADER) {
                    units.add(new int[] {at, end});
                }
                break;
            }
            units.add(new int[] {at, next});
            at = next;
        }
        return units;
    }

    public static String time(byte[] data, int unitStart) {
        return new String(data, unitStart + START.length, 14, StandardCharsets.US_ASCII);
    }

    public static int payloadStart(int unitStart) {
        return unitStart + START.length + HEADER;
    }
}
