// Stand-in for Megvii's silent liveness engine (com.megvii.action.fmp.liveness.lib.jni, a vendor
// native library no registry serves): see LiveSession. One good frame finishes the check.
package com.megvii.action.fmp.liveness.lib.jni;

public class MegFMPLiveDetector {

    public long nativeCreateSilentHandle(String config, int level, long timeValue) {
        return LiveSession.create(1);
    }

    public boolean nativeLoadSilentModel(long handle, byte[] firstModel, byte[] secondModel, byte[] thirdModel) {
        return LiveSession.loadModel(handle, firstModel, secondModel, thirdModel);
    }

    public void nativeSilentLiveDetect(long handle, byte[] frame, int width, int height, int rotation) {
        LiveSession.of(handle).detect(frame, width, height);
    }

    public int getSilentCurrentStep(long handle) {
        return LiveSession.of(handle).step();
    }

    public int getSilentQualityErrorType(long handle) {
        return LiveSession.of(handle).qualityError;
    }

    /** What failed the quality check, for the message. */
    public String getFailedValue(long handle) {
        return LiveSession.of(handle).qualityError == LiveSession.QUALITY_OK ? "" : "frame";
    }

    public float getProgress(long handle) {
        return LiveSession.of(handle).progress();
    }

    public int getSilentDetectFailedType(long handle) {
        return LiveSession.FAILED_NONE;
    }

    public byte[] nativeSilentGetImageBest(long handle) {
        return LiveSession.of(handle).bestFrame;
    }

    public String getSilentDeltaInfo(long handle, String token, boolean enabled, String info, String extra, byte[] extraData) {
        return LiveSession.of(handle).deltaInfo(token, enabled, info, extra, extraData);
    }
}
