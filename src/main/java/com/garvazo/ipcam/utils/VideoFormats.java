/*
 * Holds static lookup tables: the format codes in the order noted below, a three-row table of
 * string pairs, and a map of empty byte payloads keyed by PTZ codes.
 */
package com.garvazo.ipcam.utils;

import java.util.HashMap;
import java.util.Map;

public final class VideoFormats {
    public static final String[] formats;
    public static final String[][] talkVolumeTable;
    public static Map defaultPayloads;

    static {
        // low, mid, high, then the full resolution (1080p, 960p, 1296p): CamVideoViewer.RESOLUTIONS indexes
        formats = new String[]{"0", "1", "2", "3", "4", "6"};
        talkVolumeTable = new String[][]{{"1", "100"}, {"2", "110"}, {"2", "126"}};
        // Keys are boxed ints, each one less than a PtzConstants code, so lookups must subtract
        // one too; every payload is an empty array.
        VideoFormats.defaultPayloads = new HashMap<Integer, byte[]>();
        VideoFormats.defaultPayloads.put(PtzConstants.stop - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.panRight - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.panLeft - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.tiltUp - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.tiltDown - 1, new byte[0]);
    }

}
