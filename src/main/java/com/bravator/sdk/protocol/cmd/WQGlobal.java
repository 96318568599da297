/*
 * Static byte helpers for command data: an unsigned view of a byte, a copy that checks both ranges
 * first, and zero-filling.
 */
package com.bravator.sdk.protocol.cmd;

import java.util.Arrays;

public class WQGlobal {

    public static int converFromByte2UnsignInt(byte b) {
        // Masking maps a signed byte to 0 to 255, e.g. -1 becomes 255.
        return b & 0xFF;
    }

    /**
     * Copies length bytes of src from srcPos into dst at dstPos and returns length, or copies
     * nothing and returns 0 when either range does not fit in its array.
     */
    public static int copyFromBytes2Bytes(byte dst[], int dstPos, byte src[], int srcPos, int length) {
        if (dstPos < 0 || srcPos < 0 || length < 0 || dstPos + length > dst.length || srcPos + length > src.length) {
            return 0;
        }
        System.arraycopy(src, srcPos, dst, dstPos, length);
        return length;
    }

    public static void setBytesZero(byte bytes[]) {
        Arrays.fill(bytes, (byte) 0);
    }
}
