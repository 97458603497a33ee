package com.garvazo.ipcam.utils;

public final class ByteUtils {
    public static int readIntLittleEndian(final byte[] bytes, final int offset) {
        int i = 0;
        int value = 0;
        while (i < 4) {
            value += ((bytes[offset + i] & 0xFF) << i * 8);
            ++i;
        }
        return value;
    }
}
