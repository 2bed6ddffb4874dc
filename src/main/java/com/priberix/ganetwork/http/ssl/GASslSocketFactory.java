/*
 * Builds TLS socket factories that trust a server by public-key pinning instead of the platform
 * trust store. initPublicKeys reads certificates from streams, extracts their RSA public keys
 * through getPublicKey, and stores them in a static list. Every trust manager this class creates
 * reads that list. The trust manager from getX509TrustManager compares each server certificate's
 * key with the list, and verifyChainTo then checks the signatures up to the matching certificate.
 * getSSLSocketFactoryForPay wraps that trust manager in an SSLContext, so initPublicKeys must run
 * before the first handshake or every server check fails.
 */
package com.priberix.ganetwork.http.ssl;

import android.content.Context;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class GASslSocketFactory
{
    /**
     * Shared by all trust managers and read on every handshake. initPublicKeys appends to it on
     * each call rather than replacing its contents.
     */
    private static List<RSAPublicKey> pkListForPay = new ArrayList<RSAPublicKey>();

    /**
     * Marks the message of every CertificateException thrown by the checks in this class.
     */
    public static final String CERT_ERR_PREFIX = "RETAIL_CertificateException: ";

    /**
     * Parses one X.509 certificate from the stream and returns its public key cast to
     * RSAPublicKey, so a non-RSA key makes the cast throw ClassCastException. The stream is closed
     * whether parsing succeeds or fails, and any exception propagates to the caller.
     */
    public static RSAPublicKey getPublicKey(Context context, InputStream inStream) throws Exception
    {
        RSAPublicKey cert = null;
        CertificateFactory cf;
        try
        {
            cf = CertificateFactory.getInstance("X.509");
            try
            {
                Certificate c = cf.generateCertificate(inStream);
                cert = (RSAPublicKey) c.getPublicKey();
            }
            finally
            {
                inStream.close();
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        return cert;
    }

    /**
     * Create a SSLSocketFactory with certificate exception.
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory getSSLSocketFactoryForPay()
    {
        // Any setup failure is printed and rethrown as an AssertionError, so callers get an
        // unchecked error rather than a null factory.
        try
        {
            X509TrustManager trustManager = null;
            trustManager = getX509TrustManager();
            TrustManager[] trustManagers = { trustManager };
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers means no client certificate is offered; the pinning trust manager
            // alone decides whether the server is trusted.
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AssertionError(e);
        }
    }

    /**
     * Create a x509 trustManager with certificate exception.
     * @return X509TrustManager
     */
    public static X509TrustManager getX509TrustManager()
    {
        // Pins by public key: the server passes if any certificate in its chain has an RSA key
        // equal to one of the loaded keys and every certificate before it is signed by the next.
        X509TrustManager x509Manager = new X509TrustManager()
        {
            // for call trustManer
            public void checkClientTrusted(X509Certificate[] xcs, String authType) throws CertificateException
            {

            }

            // for call server
            public void checkServerTrusted(X509Certificate[] xcp, String authType) throws CertificateException
            {
                // A null or zero-length chain is rejected before any key comparison takes place.
                if ((xcp == null) || (xcp.length <= 0))
                {
                    throw new CertificateException(CERT_ERR_PREFIX + "server chain is emptey!");
                }
                else if (pkListForPay == null || pkListForPay.size() <= 0)
                {
                    // With no pinned keys loaded, every server is rejected until initPublicKeys
                    // has filled the list.
                    System.out.println("GAHttpClient: please initPublicKeys first. Basically call GASslSocketFactory" +
                            ".initPublicKeys" +
                            "(context, key,key1,key2)");
                    throw new CertificateException(CERT_ERR_PREFIX + "Can not found public key in APP!");
                }
                else
                {
                    // Certificates are tried in the order the server sent them, each against every
                    // pinned key; certificates whose key is not RSA are skipped.
                    for (X509Certificate crt : xcp)
                    {
                        if (crt.getPublicKey() instanceof RSAPublicKey)
                        {
                            BigInteger pubkeyMolus = ((RSAPublicKey) crt.getPublicKey()).getModulus();
                            BigInteger pubKeyExponent = ((RSAPublicKey) crt.getPublicKey()).getPublicExponent();
                            for (RSAPublicKey key : pkListForPay)
                            {
                                BigInteger localModulus = key.getModulus();
                                BigInteger localExponent = key.getPublicExponent();
                                boolean passModulus = false;
                                boolean passExponent = false;
                                // A key matches only when both the modulus and the public exponent
                                // are equal; compareTo returning 0 is a numeric equality test on
                                // the BigIntegers.
                                passModulus = (pubkeyMolus.compareTo(localModulus) == 0);
                                passExponent = (pubKeyExponent.compareTo(localExponent) == 0);
                                if (passModulus && passExponent)
                                {
                                    // The first match accepts the chain once the signatures
                                    // leading up to it verify.
                                    verifyChainTo(xcp, crt);
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when no certificate in the chain carries a pinned key.
                    throw new CertificateException(CERT_ERR_PREFIX + "checkServerTrusted fail!");
                }
            }

            // Returns an empty issuer list; trust is decided only in checkServerTrusted.
            public X509Certificate[] getAcceptedIssuers()
            {
                return new X509Certificate[0];
            }
        };

        return x509Manager;
    }

    /**
     * Walks from the first certificate up to the pinned one, verifying each certificate's
     * signature with the next certificate's public key. Example: a pin at index 2 checks xcp[0]
     * against xcp[1] and xcp[1] against xcp[2]; a pin at index 0 checks nothing. The pinned
     * certificate is found by reference, so it must be an element of this same array.
     */
    private static void verifyChainTo(X509Certificate[] xcp, X509Certificate pinned) throws CertificateException
    {
        for (int i = 0; xcp[i] != pinned; i++)
        {
            try
            {
                xcp[i].verify(xcp[i + 1].getPublicKey());
            }
            catch (GeneralSecurityException e)
            {
                // Keeps the original cause and the shared message prefix, so the handshake fails
                // with a CertificateException.
                throw new CertificateException(CERT_ERR_PREFIX + "chain signature check fail!", e);
            }
        }
    }

    /**
     * Initialize public key.
     */
    public static void initPublicKeys(Context context, InputStream... inStreams)
    {
        // Expects at least three streams and loads them in order. Fewer streams raise
        // ArrayIndexOutOfBoundsException, which is caught and printed like any parse error. Keys
        // parsed before a failure stay in the list, so a failure on the second stream leaves
        // exactly one key pinned.
        try
        {
            RSAPublicKey key0 = getPublicKey(context, inStreams[0]);
            pkListForPay.add(key0);
            RSAPublicKey key1 = getPublicKey(context, inStreams[1]);
            pkListForPay.add(key1);
            RSAPublicKey key2 = getPublicKey(context, inStreams[2]);
            pkListForPay.add(key2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
