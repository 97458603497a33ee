/*
 * Converts between epoch milliseconds and fixed US-locale text layouts, builds time-stamped file
 * names, and turns a count of seconds into an hours:minutes:seconds string.
 */
package com.garvazo.ipcam.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    /**
     * These three formatters are built once and reused by every call.
     */
    private static final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
    private static final SimpleDateFormat standardFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final SimpleDateFormat millisFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);

    /**
     * Text that does not match the compact layout prints a stack trace and returns 0.
     */
    public static long parseCompactTime(String string) {
        Date date;
        try {
            date = compactFormat.parse(string);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    public static String formatCompactTime(long l) {
        return compactFormat.format(new Date(l));
    }

    public static String formatStandardTime(long l) {
        return standardFormat.format(new Date(l));
    }

    /**
     * Puts the current time, with underscores between fields, in front of the given suffix.
     */
    public static String buildFileName(String string) {
        Date date = new Date();
        return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(date) + string;
    }

    /**
     * Input is in seconds: 3725 gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "01:02:05";
     * hours above 99 print with more digits.
     */
    public static String formatDuration(long l) {
        long l2 = l / 3600L;
        long l3 = l / 60L % 60L;
        long l4 = l % 60L;
        return String.format(Locale.US, "%02d:%02d:%02d", l2, l3, l4);
    }
}
