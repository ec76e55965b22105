// Stand-in for Huawei KFS's CodecFactory (com.huawei.wisesecurity.kfs, not served by any registry
// here; the tree holds only part of the library): the Base64 codec, on android.util.Base64.
package com.huawei.wisesecurity.kfs.crypto.codec;

import android.util.Base64;

import com.huawei.wisesecurity.kfs.exception.CodecException;

public final class CodecFactory {
    public static final Base64Codec BASE64 = new Base64Codec();

    private CodecFactory() {
    }

    public static final class Base64Codec {
        private Base64Codec() {
        }

        /** Standard Base64 on one line, with padding. */
        public String encode(byte[] data) throws CodecException {
            if (data == null) throw new CodecException("base64 encode: no data");
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }
}
