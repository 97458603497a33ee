package com.garvazo.ipcam.utils;

import java.util.Map;
import java.util.Set;

public final class ParamUtil {
    private static String tag;

    static {
        ParamUtil.tag = "ParaUtil";
    }

    public static String toParamString(final Map map) {
        final Set keySet = map.keySet();
        final StringBuffer sb = new StringBuffer();
        for (final String key : (Set<String>) keySet) {
            sb.append(key + "=" + map.get(key) + "\n");
        }
        return sb.toString();
    }

    public static void parseParams(final String text, final Map map) {
        final String[] lines = text.split("\n");
        int index = 0;
        while (true) {
            if (index >= lines.length) {
                break;
            }
            final String line = lines[index];
            final int separator = line.indexOf("=");
            if (separator > 0) {
                map.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
            }
            ++index;
        }
    }
}
