/*
 * Builds TLS helpers from the platform's default trust store: an X509 trust manager from the
 * default TrustManagerFactory, and a socket factory whose context uses that manager. Checked
 * security failures are rethrown as RuntimeException.
 */
package com.velmebex.core.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * SSL证书校验
     */
    private static TrustManager[] createTrustManagers() {
        // Wraps the single default X509 manager in the array form SSLContext.init expects.
        return new TrustManager[]{getDefaultTrustManager()};
    }

    /**
     * 系统默认的证书校验
     */
    public static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            // Reached only when the factory offers no X509TrustManager.
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers means no client certificate is offered; a new SecureRandom seeds
            // the context on each call.
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
