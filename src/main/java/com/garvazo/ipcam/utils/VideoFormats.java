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
        (VideoFormats.defaultPayloads = new HashMap<Integer, byte[]>()).put(PtzConstants.firstCommand - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.thirdCommand - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.secondCommand - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.fourthCommand - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.fifthCommand - 1, new byte[0]);
    }

}
