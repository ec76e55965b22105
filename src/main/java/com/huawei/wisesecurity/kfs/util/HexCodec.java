/*
 * Converts between byte arrays and hexadecimal text, two characters per byte with the high nibble
 * first. Decoding goes through a private parser that checks the length and each digit. Encoding
 * picks a lowercase or uppercase digit table and looks up each nibble in it. A null string or
 * array fails with a NullPointerException.
 */
package com.huawei.wisesecurity.kfs.util;

import com.huawei.wisesecurity.kfs.exception.CodecException;

public final class HexCodec {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private HexCodec() {}

    private static byte[] hexToBytes(char[] chars) throws CodecException {
        int length = chars.length;
        // An odd length is rejected before any parsing, so the loop can always read a full pair;
        // an empty array yields an empty result.
        if ((length & 1) != 0) {
            throw new CodecException("Odd number of characters.");
        }
        byte[] bytes = new byte[length >> 1];
        int i = 0;
        int outIndex = 0;
        while (i < length) {
            int digit = Character.digit(chars[i], 16);
            if (digit == -1) {
                throw new CodecException("Illegal hexadecimal character at index " + i);
            }
            int next = i + 1;
            int digit2 = Character.digit(chars[next], 16);
            if (digit2 == -1) {
                throw new CodecException("Illegal hexadecimal character at index " + next);
            }
            i = next + 1;
            // Character.digit accepts both cases, so "1F" and "1f" both give 1 and 15, combined as
            // (1 << 4) | 15 = 31.
            bytes[outIndex] = (byte) (((digit << 4) | digit2) & 255);
            outIndex++;
        }
        return bytes;
    }

    private static char[] encodeHex(byte[] data, boolean upperCase) {
        return encodeHexChars(data, upperCase ? HEX_DIGITS_UPPER : HEX_DIGITS);
    }

    private static char[] encodeHexChars(byte[] data, char[] digits) {
        int length = data.length;
        char[] out = new char[length << 1];
        int i = 0;
        for (int index = 0; index < length; index++) {
            int next = i + 1;
            byte b = data[index];
            // Masking with 240 first drops the sign-extended bits: byte -91 becomes 160, shifted
            // to 10, which gives 'a'; its low nibble 5 gives '5', so the pair is "a5".
            out[i] = digits[(b & 240) >>> 4];
            i = next + 1;
            out[next] = digits[b & 15];
        }
        return out;
    }

    public static byte[] decodeHexString(String hex) throws CodecException {
        return hexToBytes(hex.toCharArray());
    }

    public static String encodeHexString(byte[] data) {
        return encodeHexString(data, false);
    }

    public static String encodeHexString(byte[] data, boolean upperCase) {
        return new String(encodeHex(data, upperCase));
    }
}
