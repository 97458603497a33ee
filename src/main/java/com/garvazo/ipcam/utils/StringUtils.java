package com.garvazo.ipcam.utils;

import android.content.Context;

import com.garvazo.ipcam.gui.R;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Formatter;
import java.util.Locale;

public final class StringUtils {
    private static StringBuilder builder;
    private static Formatter formatter;
    private static final Object[] formatArgs;
    static CharsetEncoder asciiEncoder;
    private static String tag;

    static {
        StringUtils.tag = "StringUtils";
        StringUtils.builder = new StringBuilder();
        StringUtils.formatter = new Formatter(StringUtils.builder, Locale.getDefault());
        formatArgs = new Object[5];
        StringUtils.asciiEncoder = Charset.forName("US-ASCII").newEncoder();
    }

    public static String formatDuration(final Context context, final long seconds) {
        String format;
        if (seconds < 3600L) {
            format = context.getString(R.string.durationformatshort);
        } else {
            format = context.getString(R.string.durationformatlong);
        }
        StringUtils.builder.setLength(0);
        formatArgs[0] = seconds / 3600L;
        formatArgs[1] = seconds / 60L;
        formatArgs[2] = seconds / 60L % 60L;
        formatArgs[3] =  seconds;
        formatArgs[4] = seconds % 60L;
        return StringUtils.formatter.format(format, formatArgs).toString();
    }

    public static boolean isNumeric(final String text) {
        boolean numeric = true;
        try {
            Double.parseDouble(text);
        } catch (NumberFormatException ex) {
            numeric = false;
        }
        return numeric;
    }

    public static boolean isAscii(final String text) {
        return StringUtils.asciiEncoder.canEncode(text);
    }

    // A camera id: ASCII digits only
    public static boolean isDigits(final String text) {
        return text.matches("[0-9]+");
    }
}
