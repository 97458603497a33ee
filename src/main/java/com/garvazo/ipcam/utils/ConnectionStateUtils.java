/*
 * Holds two process-wide booleans, one marking that a check has finished and one marking the
 * connection state; both are false until set, and they are plain static fields with no
 * synchronization.
 */
package com.garvazo.ipcam.utils;

public final class ConnectionStateUtils {
    private static boolean flagOne;
    private static boolean flagTwo;

    public static void setCheckDone(final boolean b) {
        ConnectionStateUtils.flagOne = b;
    }

    public static boolean isCheckFinished() {
        return ConnectionStateUtils.flagOne;
    }

    public static void setConnected(final boolean b) {
        ConnectionStateUtils.flagTwo = b;
    }

    public static boolean isConnected() {
        return ConnectionStateUtils.flagTwo;
    }
}
