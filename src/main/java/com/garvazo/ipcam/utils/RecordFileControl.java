/*
 * Builds text commands and sends each one through UdtTools.sendCmdMsg to the target named by the
 * first argument, returning that call's result; the length passed is the command's character
 * count.
 */
package com.garvazo.ipcam.utils;

import com.garvazo.ipcam.gui.UdtTools;

import java.util.Locale;

public final class RecordFileControl {
    private static final String[] commandArgs;

    static {
        commandArgs = new String[]{"", "", "", "", "", ""};
    }

    public static int setVideoFormat(final String s) {
        final String s2 = "set_video_fmt:" + RecordFileControl.commandArgs[2];
        return UdtTools.sendCmdMsg(s, s2, s2.length());
    }

    public static int seekPlayback(final String s, final int n) {
        // Locale.US writes the number with ASCII digits, so seeking to 120 sends
        // pb_set_status:SEEK:120.
        final String format = String.format(Locale.US, "pb_set_status:SEEK:%d", n);
        return UdtTools.sendCmdMsg(s, format, format.length());
    }

    public static int replayRecord(final String s, final String s2) {
        final String s3 = "ReplayRecord:" + s2;
        return UdtTools.sendCmdMsg(s, s3, s3.length());
    }

    public static int setTransportTcp(final String s, final String s2) {
        final String s3 = "set_transport_type:tcp:PSWD=" + s2;
        return UdtTools.sendCmdMsg(s, s3, s3.length());
    }
}
