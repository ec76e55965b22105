/*
 * Wraps a native action-based liveness detector behind one handle. initAction creates the handle
 * and loads three model buffers. After that, detectAction analyses one camera frame per call, and
 * the getters return delta info or best-frame images. A handle of 0 means the detector is not
 * initialised, and the getters and detectAction then return an empty string or null. Every method
 * locks on the class object, so calls from all instances are serialised together, not just calls
 * on the same object.
 */
package app.liveness;

import app.detection.ActionDetectResult;

import com.megvii.action.fmp.liveness.lib.jni.MegActionLiveDetector;

public class ActionLivenessDetector {
    /**
     * Native handle. It stays 0 until initAction creates one, and it is only read or written under
     * the class lock.
     */
    public long handle = 0;
    public MegActionLiveDetector detector = null;

    public ActionLivenessDetector() {
        super();
        this.detector = new MegActionLiveDetector();
    }

    public final String getActionDeltaInfo(String token, boolean enabled, String info, String extra) {
        synchronized (ActionLivenessDetector.class) {
            long handle = this.handle;
            if (handle == 0L) {
                return "";
            }
            return this.detector.getActionDeltaInfo(handle, token, enabled, info, extra);
        }
    }

    public final byte[] getMirrorImageBest() {
        synchronized (ActionLivenessDetector.class) {
            long handle = this.handle;
            if (handle == 0L) {
                return null;
            }
            return this.detector.nativeActionGetMirrorImageBest(handle);
        }
    }

    /**
     * For this single frame, this calls start, detect and stop on the native handle in that order.
     * It then reads the current step and fills only the fields that belong to that step.
     */
    public final ActionDetectResult detectAction(byte[] bytes, int width, int height, int rotation) {
        synchronized (ActionLivenessDetector.class) {
            ActionDetectResult result = new ActionDetectResult();
            long handle = this.handle;
            if (handle == 0L) {
                return null;
            }
            this.detector.nativeStartActionLiveDetect(handle);
            this.detector.nativeActionLiveDetect(this.handle, bytes, width, height, rotation);
            this.detector.nativeStopActionLiveDetect(this.handle);
            result.currentStep = this.detector.getActionCurrentStep(this.handle);
            int step = result.currentStep;
            // Step 0 carries a frame quality error, step 1 carries the action progress fields, and
            // step 2 carries the failure type. Any other step leaves only currentStep set.
            if (step == 0) {
                result.qualityErrorType = this.detector.getActionQualityErrorType(this.handle);
            } else if (step == 1) {
                result.currentActionIndex = this.detector.getCurrentActionIndex(this.handle);
                result.selectedAction = this.detector.getSelectedAction(this.handle);
                result.actionTimeout = this.detector.getActionTimeout(this.handle);
                result.detectTime = this.detector.getDetectTime(this.handle);
                result.actionCount = this.detector.getActionCount(this.handle);
            } else if (step == 2) {
                result.detectFailedType = this.detector.getActionDetectFailedType(this.handle);
                return result;

            }
            return result;
        }
    }

    public final boolean initAction(String config, int level, int actionCount, int[] actions, byte[] firstModel, byte[] secondModel, byte[] thirdModel) {
        synchronized (ActionLivenessDetector.class) {
            long newHandle;
            // A second init call is refused without touching the existing handle or its models.
            if (this.handle != 0) {
                return false;
            }
            MegActionLiveDetector liveDetector;
            boolean countMismatch;
            // The mismatch flag is true when actionCount differs from the array length, for
            // example actionCount 3 with a two-element array. actions must be non-null, because
            // its length is read here.
            if (actionCount != actions.length) {
                countMismatch = true;
                liveDetector = this.detector;

            } else {
                countMismatch = false;
                liveDetector = this.detector;
            }
            this.handle = liveDetector.nativeCreateActionHandle(countMismatch, level, actionCount, config, actions);
            newHandle = this.handle;
            // Models load only if a handle was created. If loading fails, the handle stays
            // non-zero, so a later initAction returns false at the check above.
            return (newHandle == 0) ? false : this.detector.nativeLoadActionModel(newHandle, firstModel, secondModel, thirdModel);
        }
    }

    public final byte[] getActionImageBest() {
        synchronized (ActionLivenessDetector.class) {
            long handle = this.handle;
            if (handle == 0L) {
                return null;
            }
            return this.detector.nativeActionGetImageBest(handle);
        }
    }
}
