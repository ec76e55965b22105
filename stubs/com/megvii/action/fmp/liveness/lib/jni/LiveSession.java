// Part of the stand-in for Megvii's liveness engine (com.megvii.action.fmp.liveness.lib.jni, a
// vendor native library no registry serves). No face is analysed: a session keeps the frames it
// is given and hands the last one back as the best image. A frame without data fails the quality
// check; every good frame finishes one step (one action for the action check, the whole check for
// the silent and flash ones).
package com.megvii.action.fmp.liveness.lib.jni;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class LiveSession {
    static final int STEP_QUALITY = 0;
    static final int STEP_DETECTING = 1;
    static final int STEP_FINISHED = 2;
    static final int QUALITY_OK = 0;
    static final int QUALITY_NO_FRAME = 1;
    static final int FAILED_NONE = 0;

    private static final Map<Long, LiveSession> SESSIONS = new HashMap<>();
    private static long lastHandle;

    final int steps;
    boolean modelLoaded;
    int doneSteps;
    int qualityError = QUALITY_NO_FRAME;
    byte[] bestFrame;

    private LiveSession(int steps) {
        this.steps = Math.max(1, steps);
    }

    static synchronized long create(int steps) {
        long handle = ++lastHandle;
        SESSIONS.put(handle, new LiveSession(steps));
        return handle;
    }

    static synchronized LiveSession of(long handle) {
        LiveSession session = SESSIONS.get(handle);
        if (session == null) throw new IllegalArgumentException("Unknown liveness handle " + handle);
        return session;
    }

    static boolean loadModel(long handle, byte[]... models) {
        for (byte[] model : models) {
            if (model == null || model.length == 0) return false;
        }
        of(handle).modelLoaded = true;
        return true;
    }

    void detect(byte[] frame, int width, int height) {
        if (!modelLoaded || frame == null || frame.length == 0 || width <= 0 || height <= 0) {
            qualityError = QUALITY_NO_FRAME;
            return;
        }
        qualityError = QUALITY_OK;
        bestFrame = frame;
        if (doneSteps < steps) doneSteps++;
    }

    int step() {
        if (doneSteps == 0) return STEP_QUALITY;
        return doneSteps < steps ? STEP_DETECTING : STEP_FINISHED;
    }

    float progress() {
        return doneSteps / (float) steps;
    }

    /** The package sent for verification: the caller's fields and the best frame, encoded. */
    String deltaInfo(String token, boolean enabled, String info, String extra, byte[] extraData) {
        try {
            JSONObject delta = new JSONObject()
                    .put("token", token)
                    .put("enabled", enabled)
                    .put("info", info)
                    .put("extra", extra)
                    .put("image", bestFrame == null ? "" : Base64.encodeToString(bestFrame, Base64.NO_WRAP));
            if (extraData != null) delta.put("extra_data", Base64.encodeToString(extraData, Base64.NO_WRAP));
            return MegDelta.encodeJsonStr(delta.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
