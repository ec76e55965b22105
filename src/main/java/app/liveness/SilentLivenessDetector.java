/*
 * Wraps a native silent liveness detector behind one handle. initSilent creates the handle from a
 * config, a level and a time value, then loads three model buffers. After that, detectSilent
 * judges one frame per call, and the getters return delta info or the best image. A handle of 0
 * means the detector is not initialised, and the getters and detectSilent then return an empty
 * string or null. Every method locks on the class object, which all instances share.
 */
package app.liveness;

import app.detection.SilentDetectResult;

import com.megvii.action.fmp.liveness.lib.jni.MegFMPLiveDetector;

public class SilentLivenessDetector {
    public MegFMPLiveDetector detector;
    public long handle = 0;


    public SilentLivenessDetector() {
        super();
        this.detector = new MegFMPLiveDetector();
    }

    public final String getSilentDeltaInfo(String token, boolean enabled, String info, String extra, byte[] extraData) {
        synchronized (SilentLivenessDetector.class) {
            if (this.handle == 0L) {
                return "";
            }
            // A null extraData is sent to the native call as an empty byte array.
            String delta_info = this.detector.getSilentDeltaInfo(this.handle, token, enabled, info, extra, extraData == null ? "".getBytes() : extraData);
            return delta_info;
        }
    }

    public final SilentDetectResult detectSilent(byte[] bytes, int width, int height, int rotation) {

        synchronized (SilentLivenessDetector.class) {
            SilentDetectResult result = new SilentDetectResult();
            if (this.handle == 0L) {
                return null;
            }
            // Unlike the action detector, no separate start and stop calls surround this detection
            // call.
            this.detector.nativeSilentLiveDetect(this.handle, bytes, width, height, rotation);

            // Gets the current status code
            result.currentStep = this.detector.getSilentCurrentStep(this.handle);
            // Gets the quality error type and, unless that type is 1,
            // the failure value.
            if (result.currentStep == 0) {
                result.qualityErrorType = this.detector.getSilentQualityErrorType(this.handle);
                if (result.qualityErrorType == 1) {

                    result.failedValue = "";
                } else {
                    result.failedValue = this.detector.getFailedValue(this.handle);
                }
            } else if (result.currentStep == 1) {
                // Gets the progress value
                result.progress = this.detector.getProgress(this.handle);
            } else if (result.currentStep == 2) {
                // Obtain the cause of the failure
                result.detectFailedType = this.detector.getSilentDetectFailedType(this.handle);
                return result;

            }
            // Steps other than 0, 1 and 2 return with only currentStep filled.
            return result;
        }
    }


    public final boolean initSilent(String config, int level, long timeValue, byte[] firstModel, byte[] secondModel, byte[] thirdModel) {
        synchronized (SilentLivenessDetector.class) {
            // A second init call is refused and the existing handle is kept. A handle whose model
            // load failed also stays set, so retrying returns false.
            if (this.handle != 0L) {
                return false;
            }
            this.handle = detector.nativeCreateSilentHandle(config, level, timeValue);
            return this.handle != 0L ? detector.nativeLoadSilentModel(this.handle, firstModel, secondModel, thirdModel) : false;

        }
    }

    public final byte[] getSilentImageBest() {
        synchronized (SilentLivenessDetector.class) {
            if (this.handle == 0L) {
                return null;
            }
            byte[] best = this.detector.nativeSilentGetImageBest(this.handle);
            return best;
        }
    }
}
