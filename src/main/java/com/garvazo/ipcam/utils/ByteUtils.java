/*
 * Reads four bytes from offset n as a little-endian int; the bytes 01 02 00 00 yield 0x0201, which
 * is 513.
 */
package com.garvazo.ipcam.utils;

public final class ByteUtils {
    public static int readIntLittleEndian(final byte[] array, final int n) {
        int i = 0;
        int n2 = 0;
        while (i < 4) {
            n2 += ((array[n + i] & 0xFF) << i * 8);
            ++i;
        }
        return n2;
    }
}
