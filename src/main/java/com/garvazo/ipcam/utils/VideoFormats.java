package com.garvazo.ipcam.utils;

import java.util.HashMap;
import java.util.Map;

public final class VideoFormats {
    public static final String[] emptyStrings;
    public static final String[][] versionPairs;
    public static Map defaultPayloads;

    static {
        emptyStrings = new String[]{"", "", "", "", "", ""};
        versionPairs = new String[][]{{"1", "100"}, {"2", "110"}, {"2", "126"}};
        (VideoFormats.defaultPayloads = new HashMap<Integer, byte[]>()).put(PtzConstants.firstCommand - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.thirdCommand - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.secondCommand - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.fourthCommand - 1, new byte[0]);
        VideoFormats.defaultPayloads.put(PtzConstants.fifthCommand - 1, new byte[0]);
    }

}
