package app.detection;

/**
 * One frame's outcome of the flash liveness check (FlashLivenessDetector.detectFlash): the step
 * reached, and the progress, the quality error or why it failed.
 */
public class FlashDetectResult {
    public int currentStep;
    public float progress;
    public int qualityErrorType;
    public int detectFailedType;
}
