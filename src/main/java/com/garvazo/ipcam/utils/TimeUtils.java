/*
 * Parses and formats fourteen-digit yyyyMMddHHmmss timestamps and epoch milliseconds in US locale.
 * Each call builds its own formatter. A ParseException never leaves a method: callers get an empty
 * string, 0 or null instead.
 */
package com.garvazo.ipcam.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    public static String formatDateTime(long l) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date(l);
        // getYear counts from 1900, so any time in 1980 or earlier, including 0, is replaced by
        // the current time.
        if (date.getYear() <= 80) {
            return simpleDateFormat.format(new Date());
        }
        return simpleDateFormat.format(date);
    }

    public static String formatShortDate(String string) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String result = "";
        try {
            Date date = simpleDateFormat.parse(string);
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
            // Years before 1970 give an empty string, as does text that fails to parse.
            string = date.getYear() < 70 ? "" : simpleDateFormat.format(date);
            return string;
        } catch (ParseException parseException) {
            return result;
        }
    }

    public static long[] diffDuration(String date1, String date2) {
        long[] arrl;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        try {
            long l = simpleDateFormat.parse(date1).getTime();
            long l2 = simpleDateFormat.parse(date2).getTime();
            long diff = l2 - l;
            // Hours include whole days: a difference of 90061000 ms (one day plus 3661 seconds)
            // gives {25, 1, 1}; if the first time is later, every part comes out zero or negative.
            arrl = new long[]{diff / 86400000L * 24L + diff % 86400000L / 3600000L, diff % 86400000L % 3600000L / 60000L, diff % 86400000L % 3600000L % 60000L / 1000L};
            return arrl;
        } catch (ParseException parseException) {
            // If either string fails to parse, the result is null rather than an array.
            return null;
        }
    }

    public static String formatDottedDateTime(String string) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String result = "";
        try {
            Date date = simpleDateFormat.parse(string);
            simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
            string = date.getYear() < 70 ? "" : simpleDateFormat.format(date);
            return string;
        } catch (ParseException parseException) {
            return result;
        }
    }

    public static long parseTimestamp(String string) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // Stays 0 when parsing fails, the same value the epoch itself gives.
        long l = 0L;
        try {
            l = simpleDateFormat.parse(string).getTime();
        } catch (ParseException parseException) {}
        return l;
    }

    public static long parseMillisTimestamp(String string) {
        long l = 0L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        // Only 18-character input is parsed: the character at index 14 is dropped, leaving 14 date
        // digits and 3 millisecond digits; any other length returns 0, and null throws
        // NullPointerException.
        if (string.length() == 18) {
            string = string.substring(0, 14) + string.substring(15, 18);
            try {
                l = simpleDateFormat.parse(string).getTime();
            } catch (ParseException parseException) {}
        }
        return l;
    }
}
