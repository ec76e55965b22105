package app.detection;

/**
 * One frame's outcome of the silent liveness check (SilentLivenessDetector.detectSilent): the step
 * reached (0 quality check, 1 detecting, 2 finished), and the quality error with its failing value,
 * the progress, or why it failed.
 */
public class SilentDetectResult {
    public int currentStep;
    public int qualityErrorType;
    public String failedValue;
    public float progress;
    public int detectFailedType;
}
