/*
 * Static helpers that pass JSON strings through MegDelta native calls; both native libraries load
 * once, when the class is first initialized.
 */
package app.holder;

import com.megvii.action.fmp.liveness.lib.jni.MegDelta;

import org.json.JSONObject;

public final class MegDeltaCodec {
    static {
        System.loadLibrary("megface");
        System.loadLibrary("MegActionFmpJni");
    }

    public static String encodeJson(String str) {
        try {
            // On any Throwable, including a native failure, the caller gets an empty string
            // instead of an exception.
            return MegDelta.encodeJsonStr(str);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    public static String encodeJsonObject(JSONObject jsonObject) {
        try {
            // A null jsonObject fails here and also yields an empty string.
            return encodeJson(jsonObject.toString());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    public static byte[] decodeJson(String str, byte[] data) {
        // Unlike the encoders, errors here are not caught and reach the caller.
        return MegDelta.decodeJsonStr(str, data);
    }
}
