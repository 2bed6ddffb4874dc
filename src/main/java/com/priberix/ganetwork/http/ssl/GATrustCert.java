/*
 * The constructor looks up the platform's default X509TrustManager once, using a
 * TrustManagerFactory initialised with no KeyStore. All three X509TrustManager methods forward to
 * it unchanged, so a chain passes exactly when the system store would accept it.
 */
package com.priberix.ganetwork.http.ssl;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the certificates the system trust store trusts (the platform's default X509 trust
 * manager), for an SSLContext of the client's own.
 */
public class GATrustCert implements X509TrustManager {

    private final X509TrustManager mDefault;

    /**
     * Any failure to get the factory or to find an X509 manager is rethrown as
     * IllegalStateException. Construction therefore either yields a working delegate or throws,
     * and mDefault is never null afterwards.
     */
    public GATrustCert() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            // The first X509TrustManager in the factory's list is used and any later ones are
            // ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalStateException("no X509 trust manager");
            }
            mDefault = found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mDefault.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mDefault.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mDefault.getAcceptedIssuers();
    }
}
