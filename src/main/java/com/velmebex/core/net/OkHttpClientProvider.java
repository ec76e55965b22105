/*
 * Lazily builds and caches one shared OkHttpClient. The first call reads the application and
 * network interceptor lists from AppConfigurator and adds them in list order. It then applies
 * 30-second connect, read and write timeouts, a response cache in the app cache directory,
 * hostname checks by the platform default verifier, and the socket factory and trust manager from
 * SslUtils. Later calls return the cached instance.
 */
package com.velmebex.core.net;

import com.velmebex.core.app.AppConfigurator;
import com.velmebex.core.app.AppContext;
import com.velmebex.core.app.ConfigType;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class OkHttpClientProvider {

    private static final int TIMEOUT_SECONDS = 30;
    /**
     * Null until the first getClientInstance call, then reused for the life of the process.
     */
    private static OkHttpClient clientInstance = null;

    @SuppressWarnings("unchecked")
    public static synchronized OkHttpClient getClientInstance() {
        if (clientInstance != null) return clientInstance;

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The configuration value is cast unchecked, so a value of another type throws
        // ClassCastException; a null or empty list adds nothing.
        ArrayList<Interceptor> interceptors = (ArrayList<Interceptor>) AppConfigurator.getConfiguration(ConfigType.INTERCEPTOR);
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        ArrayList<Interceptor> networkInterceptors = (ArrayList<Interceptor>) AppConfigurator.getConfiguration(ConfigType.NETWORKINTERCEPTOR);
        if (networkInterceptors != null && networkInterceptors.size() > 0) {
            for (Interceptor interceptor : networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }

        // Cache size is 5 * 1024 * 1024 = 5,242,880 bytes; the trust manager passed here is the
        // same default one SslUtils puts into the socket factory's context.
        return clientInstance = builder
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS) // 连接超时时间
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)    // 读取超时设置
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)   // 写入超时设置
                .hostnameVerifier((s, sslSession) -> verifyHostname(s, sslSession)) // hostname 校验方式
                .cache(new Cache(AppContext.INSTANCE.applicationContext().getCacheDir(), 5 * 1024 * 1024)) // okhttp缓存
                .sslSocketFactory(SslUtils.getSSLSocketFactory(), SslUtils.getDefaultTrustManager()) // https设置
                .build();
    }

    /**
     * Delegates to the platform default HttpsURLConnection verifier, so its decision for this host
     * and session is the result.
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
