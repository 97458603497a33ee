package com.garvazo.ipcam.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private static final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
    private static final SimpleDateFormat standardFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final SimpleDateFormat millisFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);

    public static long parseCompactTime(String time) {
        Date date;
        try {
            date = compactFormat.parse(time);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    public static String formatCompactTime(long millis) {
        return compactFormat.format(new Date(millis));
    }

    public static String formatStandardTime(long millis) {
        return standardFormat.format(new Date(millis));
    }

    public static String buildFileName(String suffix) {
        Date date = new Date();
        return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(date) + suffix;
    }

    public static String formatDuration(long seconds) {
        long hours = seconds / 3600L;
        long minutes = seconds / 60L % 60L;
        long secondsOfMinute = seconds % 60L;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secondsOfMinute);
    }
}
