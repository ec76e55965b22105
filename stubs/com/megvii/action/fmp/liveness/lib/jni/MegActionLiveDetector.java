// Stand-in for Megvii's action liveness engine (com.megvii.action.fmp.liveness.lib.jni, a vendor
// native library no registry serves): see LiveSession. Each good frame counts as one action done.
package com.megvii.action.fmp.liveness.lib.jni;

public class MegActionLiveDetector {
    private int[] actions = new int[0];
    private long startedAt;

    public long nativeCreateActionHandle(boolean countMismatch, int level, int actionCount, String config, int[] actions) {
        if (countMismatch) return 0;
        this.actions = actions;
        return LiveSession.create(actionCount);
    }

    public boolean nativeLoadActionModel(long handle, byte[] firstModel, byte[] secondModel, byte[] thirdModel) {
        return LiveSession.loadModel(handle, firstModel, secondModel, thirdModel);
    }

    public void nativeStartActionLiveDetect(long handle) {
        LiveSession.of(handle);
        startedAt = System.currentTimeMillis();
    }

    public void nativeActionLiveDetect(long handle, byte[] frame, int width, int height, int rotation) {
        LiveSession.of(handle).detect(frame, width, height);
    }

    public void nativeStopActionLiveDetect(long handle) {
        LiveSession.of(handle);
    }

    public int getActionCurrentStep(long handle) {
        return LiveSession.of(handle).step();
    }

    public int getActionQualityErrorType(long handle) {
        return LiveSession.of(handle).qualityError;
    }

    public int getCurrentActionIndex(long handle) {
        return Math.min(LiveSession.of(handle).doneSteps, LiveSession.of(handle).steps - 1);
    }

    /** The action asked for now. */
    public int getSelectedAction(long handle) {
        int index = getCurrentActionIndex(handle);
        return index < actions.length ? actions[index] : 0;
    }

    /** Seconds allowed for an action; the stand-in does not time actions out. */
    public int getActionTimeout(long handle) {
        return 0;
    }

    /** Milliseconds the last detect pass took. */
    public int getDetectTime(long handle) {
        return (int) (System.currentTimeMillis() - startedAt);
    }

    public int getActionCount(long handle) {
        return LiveSession.of(handle).steps;
    }

    public int getActionDetectFailedType(long handle) {
        return LiveSession.FAILED_NONE;
    }

    public byte[] nativeActionGetImageBest(long handle) {
        return LiveSession.of(handle).bestFrame;
    }

    /** Frames are kept as given, so the mirrored best image is the best frame itself. */
    public byte[] nativeActionGetMirrorImageBest(long handle) {
        return LiveSession.of(handle).bestFrame;
    }

    public String getActionDeltaInfo(long handle, String token, boolean enabled, String info, String extra) {
        return LiveSession.of(handle).deltaInfo(token, enabled, info, extra, null);
    }
}
