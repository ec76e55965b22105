/*
 * Lazily creates one shared CodecHolder on the first getInstance call, under a class lock, and
 * exposes its SilentLivenessDetector, built with the holder, through the public codec field.
 */
package app.holder;

import app.liveness.SilentLivenessDetector;

public final class CodecHolder {
    private static CodecHolder instance;
    public SilentLivenessDetector codec = new SilentLivenessDetector();

    private CodecHolder() {
    }

    public static synchronized CodecHolder getInstance() {
        CodecHolder codecHolder;
        synchronized (CodecHolder.class) {
            if (instance == null) {
                instance = new CodecHolder();
            }
            codecHolder = instance;
        }
        return codecHolder;
    }
}
