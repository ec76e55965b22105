/*
 * Produces secure random bytes and returns them raw, as Base64, or as hex text.
 */
package com.huawei.wisesecurity.kfs.util;

import com.huawei.wisesecurity.kfs.exception.CodecException;

public final class RandomUtil {
    private static final String TAG = "RandomUtil";

    public static byte[] generateRandomBytes(int length) {
        // The flag is set again before every request, ahead of the helper's generation call.
        crypto.SecureRandomHelper.setBouncycastleFlag(true);
        return crypto.SecureRandomHelper.generateSecureRandom(length);
    }

    public static String generateRandomBytesBase64(int length) {
        try {
            return com.huawei.wisesecurity.kfs.crypto.codec.CodecFactory.BASE64.encode(generateRandomBytes(length));
        } catch (CodecException e) {
            logging.LogUtil.e(TAG, "base64 encode failed");
            return "";
        }
    }

    /**
     * length counts bytes, so the text is twice as long: length 4 gives 8 characters.
     */
    public static String generateRandomHexString(int length, boolean upperCase) {
        return HexCodec.encodeHexString(generateRandomBytes(length), upperCase);
    }
}
