/*
 * Supplies the TLS pieces an HTTPS client needs. Each call to getSSLSocketFactory builds a new TLS
 * SSLContext with the default key and trust managers and a new SecureRandom. The verifier passes
 * every check to the HttpsURLConnection default verifier, which it looks up at call time.
 */
package com.priberix.image.okhttp;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class HttpsHelper {

    public static HostnameVerifier getHostnameVerifier() {
        return new NormalHostnameVerifier();
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        return getDefaultSSLContext().getSocketFactory();
    }

    private static SSLContext getDefaultSSLContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers: use the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
            return sslContext;
        } catch (Exception e) {
            // Any failure from getInstance or init is rethrown unchecked, so callers never get a
            // null context.
            throw new RuntimeException(e);
        }
    }

    private static class NormalHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostName, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
        }
    }

}
