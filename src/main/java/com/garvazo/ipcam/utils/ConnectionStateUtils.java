package com.garvazo.ipcam.utils;

public final class ConnectionStateUtils {
    private static boolean checkDone;
    private static boolean connected;

    public static void setCheckDone(final boolean done) {
        ConnectionStateUtils.checkDone = done;
    }

    public static boolean isCheckFinished() {
        return ConnectionStateUtils.checkDone;
    }

    public static void setConnected(final boolean connected) {
        ConnectionStateUtils.connected = connected;
    }

    public static boolean isConnected() {
        return ConnectionStateUtils.connected;
    }
}
