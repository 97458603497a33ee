package com.garvazo.ipcam.utils;

public final class ConnectionStateUtils {
    private static boolean flagOne;
    private static boolean flagTwo;

    public static void setFlagOne(final boolean b) {
        ConnectionStateUtils.flagOne = b;
    }

    public static boolean getFlagOne() {
        return ConnectionStateUtils.flagOne;
    }

    public static void setFlagTwo(final boolean b) {
        ConnectionStateUtils.flagTwo = b;
    }

    public static boolean getFlagTwo() {
        return ConnectionStateUtils.flagTwo;
    }
}
