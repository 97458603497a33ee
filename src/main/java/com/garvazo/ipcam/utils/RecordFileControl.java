package com.garvazo.ipcam.utils;

import com.garvazo.ipcam.gui.UdtTools;

import java.util.Locale;

public final class RecordFileControl {
    private static final String[] commandArgs;

    static {
        commandArgs = new String[]{"", "", "", "", "", ""};
    }

    public static int setVideoFormat(final String deviceId) {
        final String command = "set_video_fmt:" + RecordFileControl.commandArgs[2];
        return UdtTools.sendCmdMsg(deviceId, command, command.length());
    }

    public static int seekPlayback(final String deviceId, final int offset) {
        final String command = String.format(Locale.US, "pb_set_status:SEEK:%d", offset);
        return UdtTools.sendCmdMsg(deviceId, command, command.length());
    }

    public static int replayRecord(final String deviceId, final String recordName) {
        final String command = "ReplayRecord:" + recordName;
        return UdtTools.sendCmdMsg(deviceId, command, command.length());
    }

    public static int setTransportTcp(final String deviceId, final String password) {
        final String command = "set_transport_type:tcp:PSWD=" + password;
        return UdtTools.sendCmdMsg(deviceId, command, command.length());
    }
}
