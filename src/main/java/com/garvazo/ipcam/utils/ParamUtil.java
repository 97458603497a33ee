/*
 * Converts between a map and newline-separated key=value text; toParamString writes one line per
 * entry in the map's key order, and parseParams reads such text into the given map.
 */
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
        for (final String s : (Set<String>) keySet) {
            sb.append(s + "=" + map.get(s) + "\n");
        }
        return sb.toString();
    }

    public static void parseParams(final String s, final Map map) {
        final String[] split = s.split("\n");
        int index = 0;
        while (true) {
            final String[] array = split;
            final int length = array.length;
            if (index >= length) {
                break;
            }
            final String s2 = array[index];
            final int index2 = s2.indexOf("=");
            // Lines with no '=' or starting with it are skipped. Only the first '=' splits, so
            // "a=b=c" gives the key a and the value "b=c", both trimmed. A later duplicate key
            // overwrites an earlier one.
            if (index2 > 0) {
                map.put(s2.substring(0, index2).trim(), s2.substring(index2 + 1).trim());
            }
            ++index;
        }
    }
}
