/*
 * Shared holder that forwards flash liveness commands to native code through one
 * FlashLivenessDetector. getInstance lazily creates the single instance. The start, stop and
 * config methods each lock on the FlashLivenessDetector class and read the detector's handle. When
 * the handle is zero they skip the native call, so calls made before a native detector exists are
 * silently dropped.
 */
package app.holder;

import app.liveness.FlashLivenessDetector;

public final class FlashDetectorHolder {
    private static FlashDetectorHolder instance;
    public FlashLivenessDetector detector = new FlashLivenessDetector();

    private FlashDetectorHolder() {
    }

    public static synchronized FlashDetectorHolder getInstance() {
        FlashDetectorHolder flashDetectorHolder;
        synchronized (FlashDetectorHolder.class) {
            if (instance == null) {
                instance = new FlashDetectorHolder();
            }
            flashDetectorHolder = instance;
        }
        return flashDetectorHolder;
    }

    public final void startFlashDetect() {
        FlashLivenessDetector detector = this.detector;
        // The handle check and the native call run under the same class lock, so code synchronized
        // on FlashLivenessDetector cannot change the handle between them.
        synchronized (FlashLivenessDetector.class) {
            long handle = detector.handle;
            // no native detector has been created yet
            if (handle == 0L) {
                return;
            }
            detector.detector.nativeStartFlashLiveDetect(handle);
            return;
        }
    }

    public final void stopFlashDetect() {
        FlashLivenessDetector detector = this.detector;
        synchronized (FlashLivenessDetector.class) {
            long handle = detector.handle;
            // no native detector has been created yet
            if (handle == 0L) {
                return;
            }
            detector.detector.nativeStopFlashLiveDetect(handle);
            return;
        }
    }

    public final void setFlashConfig(float config1, float config2, float config3, float config4, float config5, float config6, float config7, float config8, float config9, float config10, float config11, float config12, float config13, int config14) {
        FlashLivenessDetector detector = this.detector;
        synchronized (FlashLivenessDetector.class) {
            long handle = detector.handle;
            // no native detector has been created yet
            if (handle == 0L) {
                return;
            }
            // The thirteen floats and the int go to native code in the same positional order they
            // are received, and no value is checked here.
            detector.detector.nativeFlashSetConfig(handle, config1, config2, config3, config4, config5, config6, config7, config8, config9, config10, config11, config12, config13, config14);
            return;
        }
    }
}
