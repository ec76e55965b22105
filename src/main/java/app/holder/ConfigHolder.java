/*
 * Lazily creates one shared ConfigHolder on the first getInstance call, under a class lock; the
 * holder builds a NativeLibLoader when it is constructed and keeps it in a private field.
 */
package app.holder;

import app.liveness.NativeLibLoader;

public final class ConfigHolder {
    private static ConfigHolder instance;
    private NativeLibLoader config = new NativeLibLoader();

    private ConfigHolder() {
    }

    public static synchronized ConfigHolder getInstance() {
        ConfigHolder configHolder;
        synchronized (ConfigHolder.class) {
            if (instance == null) {
                instance = new ConfigHolder();
            }
            configHolder = instance;
        }
        return configHolder;
    }
}
