/*
 * Accepts a TLS host only when the name is non-null, contains the ".retail.example" fragment, and
 * the platform's default hostname verifier also accepts it for the session.
 */
package com.priberix.ganetwork.http.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class GAHostVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession sslSession) {
        return host != null && host.contains(".retail.example")
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
    }
}
