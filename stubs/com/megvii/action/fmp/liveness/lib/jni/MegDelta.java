// Stand-in for Megvii's MegDelta codec (com.megvii.action.fmp.liveness.lib.jni, a vendor native
// library no registry serves): the stand-in keeps no key, so a delta is its JSON text in Base64.
package com.megvii.action.fmp.liveness.lib.jni;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class MegDelta {
    private MegDelta() {
    }

    public static String encodeJsonStr(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The bytes of an encoded delta; data would be the key of the vendor's cipher and is not needed. */
    public static byte[] decodeJsonStr(String delta, byte[] data) {
        return Base64.decode(delta, Base64.NO_WRAP);
    }
}
