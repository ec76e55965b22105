/*
 * Copies byte arrays, turning a null array into an empty one.
 */
package com.huawei.wisesecurity.kfs.util;

public final class ByteArrayUtil {
    private ByteArrayUtil() {}

    public static byte[] clone(byte[] bytes) {
        return bytes == null ? new byte[0] : (byte[]) bytes.clone();
    }
}
