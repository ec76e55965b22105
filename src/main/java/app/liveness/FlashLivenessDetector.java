/*
 * Wraps a native flash-based liveness detector behind one handle. initFlash creates the handle
 * from timing, factor and config values and loads three model buffers. After that, detectFlash
 * processes one frame per call, and the getters return delta info or the best image. A handle of 0
 * means the detector is not initialised. Every method locks on the class object, so all instances
 * share one lock.
 */
package app.liveness;

import app.detection.FlashDetectResult;

import com.megvii.action.fmp.liveness.lib.jni.MegFlashLiveDetector;

public class FlashLivenessDetector {
    public MegFlashLiveDetector detector;
    public long handle = 0;

    public FlashLivenessDetector() {
        super();
        this.detector = new MegFlashLiveDetector();


    }

    public final String getFlashDeltaInfo(String token, boolean enabled, String info, String extra, byte[] extraData) {
        synchronized (FlashLivenessDetector.class) {
            if (this.handle == 0L) {
                return "";
            }
            // A null extraData is passed on as an empty byte array. The token parameter is reused
            // to hold the native result, which is returned after the lock is released.
            token = this.detector.getFlashDeltaInfo(this.handle, token, enabled, info, extra, extraData == null ? "".getBytes() : extraData);
        }

        return token;
    }


    public final FlashDetectResult detectFlash(byte[] bytes, int width, int height, int rotation, boolean option, float factor, boolean extraOption) {
        synchronized (FlashLivenessDetector.class) {
            FlashDetectResult result = new FlashDetectResult();
            long handle = this.handle;
            // Without a handle this returns an empty result object rather than null, unlike the
            // action and silent detectors.
            if (handle == 0) {
                return result;
            }
            this.detector.nativeFlashLiveDetect(handle, bytes, width, height, rotation, option, factor, extraOption);
            result.currentStep = this.detector.getFlashCurrentStep(this.handle);

            // Steps 1 and 5 report progress, steps 2, 4 and 6 report a failure type, and step 0
            // reports a quality error. Any other step carries only currentStep.
            switch (result.currentStep) {
                case 5:
                    result.progress = this.detector.getProgress(this.handle);
                    return result;
                case 6:
                    result.detectFailedType = this.detector.getFlashDetectFailedType(this.handle);
                    return result;
                case 4:
                    result.detectFailedType = this.detector.getFlashDetectFailedType(this.handle);
                    return result;
                case 2:
                    result.detectFailedType = this.detector.getFlashDetectFailedType(this.handle);
                    return result;
                case 1:
                    result.progress = this.detector.getProgress(this.handle);
                    return result;
                case 0:
                    result.qualityErrorType = this.detector.getFlashQualityErrorType(this.handle);
                    return result;

                default:
                    return result;
            }
        }
    }


    public final boolean initFlash(String config, int level, long firstTime, long secondTime, long thirdTime, float firstFactor, String secondConfig, float secondFactor, float thirdFactor, String thirdConfig, byte[] firstModel, byte[] secondModel, byte[] thirdModel, int extraLevel) {
        synchronized (FlashLivenessDetector.class) {
            if (this.handle != 0L) {
                return false;
            }
            this.handle = detector.nativeCreateFlashHandle(config, level, firstTime, secondTime, thirdTime, firstFactor, secondConfig, secondFactor, thirdFactor, thirdConfig, extraLevel);
            // Models load only when a handle was created. A failed load leaves the handle set, so
            // a later initFlash returns false.
            return this.handle != 0L ? this.detector.nativeLoadFlashModel(this.handle, firstModel, secondModel, thirdModel) : false;

        }
    }

    public final byte[] getFlashImageBest() {
        synchronized (FlashLivenessDetector.class) {
            if (this.handle == 0L) {
                byte[] fail = null;
                return fail;
            }
            byte[] best = this.detector.nativeFlashGetImageBest(this.handle);
            return best;
        }
    }
}
