/*
 * Process-wide configuration store kept in a static map keyed by ConfigType names. Callers take
 * the single instance, chain the with... methods to record an API host, loader delay and OkHttp
 * interceptors, then call config() to set the ready flag; getConfiguration throws until that flag
 * is true. The interceptor lists are static and only appended to, so each call adds to the list
 * already stored in the map rather than replacing it.
 */
package com.velmebex.core.app;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

public class AppConfig2 {
    private final static HashMap<String, Object> configMap = new HashMap<>();

    /**
     * Created during class initialization, so it binds to the Looper of the thread that first
     * loads this class; the constructor stores it under HANDLER.
     */
    private final static Handler handler = new Handler();
    private final static ArrayList<Interceptor> interceptors = new ArrayList<>();
    private final static ArrayList<Interceptor> networkInterceptors = new ArrayList<>();

    private void checkConfigReady() {
        // Unboxes the stored flag, which the constructor sets to false and config() sets to true.
        if (!(boolean) configMap.get(ConfigType.CONFIG_READY.name()))
            throw new RuntimeException("Configuration  is not ready");
    }

    private static class SingletonHolder {
        private final static AppConfig2 INSTANCE = new AppConfig2();
    }

    public static AppConfig2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void config() {
        configMap.put(ConfigType.CONFIG_READY.name(), true);
    }

    private AppConfig2() {
        configMap.put(ConfigType.CONFIG_READY.name(), false);
        configMap.put(ConfigType.HANDLER.name(), handler);
    }

    public final <T> T getConfiguration(Enum<ConfigType> configType) {
        checkConfigReady();
        // Unchecked cast where the caller's T picks the type, so a mismatch only fails as a
        // ClassCastException at the call site; a key never set returns null.
        return (T)configMap.get(configType.name());
    }

    /**
     * Hands out the live map itself, so writes through it change what getConfiguration returns,
     * including the ready flag.
     */
    public HashMap<String, Object> getExpressConfig() {
          return configMap;
    }

    public final AppConfig2 withApiHost(String apiHost) {
        configMap.put(ConfigType.API_HOST.name(), apiHost);
        return this;
    }

    public final AppConfig2 withInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        configMap.put(ConfigType.INTERCEPTOR.name(), interceptors);
        return this;
    }

    public final AppConfig2 withLoaderDelayed(long milliseconds) {
        configMap.put(ConfigType.LOADER_DELAYED.name(), milliseconds);
        return this;
    }

    public final AppConfig2 withInterceptors(ArrayList<Interceptor> interceptors) {
        // Appends rather than replaces, so repeated calls accumulate entries and duplicates are
        // kept.
        AppConfig2.interceptors.addAll(interceptors);
        configMap.put(ConfigType.INTERCEPTOR.name(), AppConfig2.interceptors);
        return this;
    }

    public final AppConfig2 withNetworkInterceptor(Interceptor networkInterceptor) {
        networkInterceptors.add(networkInterceptor);
        configMap.put(ConfigType.NETWORKINTERCEPTOR.name(), networkInterceptors);
        return this;
    }

    public final AppConfig2 withNetworkInterceptors(ArrayList<Interceptor> networkInterceptors) {
        AppConfig2.networkInterceptors.addAll(networkInterceptors);
        configMap.put(ConfigType.NETWORKINTERCEPTOR.name(), AppConfig2.networkInterceptors);
        return this;
    }
}
