package app.detection;

/**
 * One frame's outcome of the action liveness check (ActionLivenessDetector.detectAction): the
 * step reached, the quality error, the action asked for (its index, kind, time limit and the time
 * spent), how many actions there are, and why it failed.
 */
public class ActionDetectResult {
    public int currentStep;
    public int qualityErrorType;
    public int currentActionIndex;
    public int selectedAction;
    public int actionTimeout;
    public int detectTime;
    public int actionCount;
    public int detectFailedType;
}
