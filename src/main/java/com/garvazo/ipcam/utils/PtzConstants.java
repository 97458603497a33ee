package com.garvazo.ipcam.utils;

// Pan/tilt command codes; callers send each value minus one (AuthUtils.sendCommand), in the order of
// jni.Connection's yuntaiStop/Left/Right/Up/Down. With the picture reversed the buttons swap pan and tilt.
public final class PtzConstants {
    public static final int stop = 1;
    public static final int panLeft = 2;
    public static final int panRight = 3;
    public static final int tiltUp = 4;
    public static final int tiltDown = 5;
    public static final int primaryForward = panLeft;
    public static final int primaryBackward = panRight;
    public static final int secondaryForward = tiltUp;
    public static final int secondaryBackward = tiltDown;
}
