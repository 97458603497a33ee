package com.garvazo.ipcam.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    public static String formatDateTime(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date(millis);
        if (date.getYear() <= 80) {
            return simpleDateFormat.format(new Date());
        }
        return simpleDateFormat.format(date);
    }

    public static String formatShortDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String result = "";
        try {
            Date date = simpleDateFormat.parse(time);
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
            time = date.getYear() < 70 ? "" : simpleDateFormat.format(date);
            return time;
        } catch (ParseException parseException) {
            return result;
        }
    }

    public static long[] diffDuration(String date1, String date2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        try {
            long start = simpleDateFormat.parse(date1).getTime();
            long end = simpleDateFormat.parse(date2).getTime();
            long diff = end - start;
            return new long[]{diff / 86400000L * 24L + diff % 86400000L / 3600000L, diff % 86400000L % 3600000L / 60000L, diff % 86400000L % 3600000L % 60000L / 1000L};
        } catch (ParseException parseException) {
            return null;
        }
    }

    public static String formatDottedDateTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String result = "";
        try {
            Date date = simpleDateFormat.parse(time);
            simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
            time = date.getYear() < 70 ? "" : simpleDateFormat.format(date);
            return time;
        } catch (ParseException parseException) {
            return result;
        }
    }

    public static long parseTimestamp(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        long millis = 0L;
        try {
            millis = simpleDateFormat.parse(time).getTime();
        } catch (ParseException parseException) {}
        return millis;
    }

    public static long parseMillisTimestamp(String time) {
        long millis = 0L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        if (time.length() == 18) {
            time = time.substring(0, 14) + time.substring(15, 18);
            try {
                millis = simpleDateFormat.parse(time).getTime();
            } catch (ParseException parseException) {}
        }
        return millis;
    }
}
