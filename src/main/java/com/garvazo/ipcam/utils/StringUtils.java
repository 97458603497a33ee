/*
 * Holds string helpers: a duration formatter plus numeric, ASCII and digit checks. formatDuration
 * clears and refills one static StringBuilder, Formatter and argument array on each call, and
 * copies its result out with toString.
 */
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

    public static String formatDuration(final Context context, final long n) {
        String s;
        // Under one hour it uses the short resource pattern, otherwise the long one; both patterns
        // choose from the same five arguments.
        if (n < 3600L) {
            s = context.getString(R.string.durationformatshort);
        } else {
            s = context.getString(R.string.durationformatlong);
        }
        StringUtils.builder.setLength(0);
        final Object[] formatArgs = StringUtils.formatArgs;
        // For n = 3725 seconds the arguments are 1 hour, 62 total minutes, 2 minutes within the
        // hour, 3725 total seconds and 5 seconds within the minute.
        formatArgs[0] = n / 3600L;
        formatArgs[1] = n / 60L;
        formatArgs[2] = n / 60L % 60L;
        formatArgs[3] =  n;
        formatArgs[4] = n % 60L;
        return StringUtils.formatter.format(s, formatArgs).toString();
    }

    public static boolean isNumeric(final String s) {
        boolean b = true;
        try {
            // Accepts anything Double.parseDouble accepts, such as "1e3" or "NaN"; null throws
            // NullPointerException, which is not caught.
            Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            b = false;
        }
        return b;
    }

    public static boolean isAscii(final String s) {
        return StringUtils.asciiEncoder.canEncode(s);
    }

    // A camera id: ASCII digits only
    public static boolean isDigits(final String s) {
        // An empty string fails, because + needs at least one digit.
        return s.matches("[0-9]+");
    }
}
