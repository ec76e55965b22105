/*
 * Lazily creates one shared ProcessorHolder on the first getInstance call, under a class lock, and
 * exposes its ActionLivenessDetector, built with the holder, through the public processor field.
 */
package app.holder;

import app.liveness.ActionLivenessDetector;

public final class ProcessorHolder {
    private static ProcessorHolder instance;
    public ActionLivenessDetector processor = new ActionLivenessDetector();

    private ProcessorHolder() {
    }

    public static synchronized ProcessorHolder getInstance() {
        ProcessorHolder processorHolder;
        synchronized (ProcessorHolder.class) {
            if (instance == null) {
                instance = new ProcessorHolder();
            }
            processorHolder = instance;
        }
        return processorHolder;
    }
}
