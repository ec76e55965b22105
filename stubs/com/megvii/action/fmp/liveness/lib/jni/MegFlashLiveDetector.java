// Stand-in for Megvii's flash liveness engine (com.megvii.action.fmp.liveness.lib.jni, a vendor
// native library no registry serves): see LiveSession. One good frame finishes the check.
package com.megvii.action.fmp.liveness.lib.jni;

public class MegFlashLiveDetector {

    public long nativeCreateFlashHandle(String config, int level, long firstTime, long secondTime, long thirdTime,
                                        float firstFactor, String secondConfig, float secondFactor, float thirdFactor,
                                        String thirdConfig, int extraLevel) {
        return LiveSession.create(1);
    }

    public boolean nativeLoadFlashModel(long handle, byte[] firstModel, byte[] secondModel, byte[] thirdModel) {
        return LiveSession.loadModel(handle, firstModel, secondModel, thirdModel);
    }

    public void nativeFlashLiveDetect(long handle, byte[] frame, int width, int height, int rotation,
                                      boolean option, float factor, boolean extraOption) {
        LiveSession.of(handle).detect(frame, width, height);
    }

    public int getFlashCurrentStep(long handle) {
        return LiveSession.of(handle).step();
    }

    public float getProgress(long handle) {
        return LiveSession.of(handle).progress();
    }

    public int getFlashDetectFailedType(long handle) {
        return LiveSession.FAILED_NONE;
    }

    public int getFlashQualityErrorType(long handle) {
        return LiveSession.of(handle).qualityError;
    }

    public byte[] nativeFlashGetImageBest(long handle) {
        return LiveSession.of(handle).bestFrame;
    }

    public String getFlashDeltaInfo(long handle, String token, boolean enabled, String info, String extra, byte[] extraData) {
        return LiveSession.of(handle).deltaInfo(token, enabled, info, extra, extraData);
    }

    /** Starts the check over: the frames given from now on count. */
    public void nativeStartFlashLiveDetect(long handle) {
        LiveSession.of(handle).doneSteps = 0;
    }

    public void nativeStopFlashLiveDetect(long handle) {
        LiveSession.of(handle);
    }

    /** The flash colours' timings and thresholds; the stand-in analyses no light, so they are only checked to name a session. */
    public void nativeFlashSetConfig(long handle, float config1, float config2, float config3, float config4, float config5,
                                     float config6, float config7, float config8, float config9, float config10,
                                     float config11, float config12, float config13, int config14) {
        LiveSession.of(handle);
    }
}
