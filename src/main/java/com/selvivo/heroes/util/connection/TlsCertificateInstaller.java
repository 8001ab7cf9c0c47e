/*
 * Builds a key store holding the JVM's default trusted issuers and lets callers add X.509
 * certificates to it. On close, a TLS context over that store becomes the default socket factory
 * for HttpsURLConnection. Calls go open, then install any number of times, then close, which fits
 * try-with-resources. close does nothing unless install ran, so the defaults stay as they were.
 */
package com.selvivo.heroes.util.connection;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Adds certificates to the ones this Java trusts: opened with the trusted ones, given more, and on
 * closing made the trust of HTTPS connections.
 */
public class TlsCertificateInstaller implements AutoCloseable
{
    /**
     * Holds copies of the default issuers plus the installed certificates; changed records whether
     * install has added any.
     */
    private final KeyStore store;
    private boolean changed;

    private TlsCertificateInstaller(KeyStore store)
    {
        this.store = store;
    }

    public static TlsCertificateInstaller open() throws IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException
    {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null gives an empty store; entries can't be set before a store is loaded.
        store.load(null, null);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null store makes the factory use the JVM's default trust material. Its accepted
        // issuers are copied below under the aliases default-0, default-1 and so on.
        factory.init((KeyStore) null);
        int i = 0;

        for (TrustManager manager : factory.getTrustManagers())
        {
            if (manager instanceof X509TrustManager)
            {
                for (X509Certificate cert : ((X509TrustManager) manager).getAcceptedIssuers())
                {
                    store.setCertificateEntry("default-" + i++, cert);
                }
            }
        }

        return new TlsCertificateInstaller(store);
    }

    /**
     * Trusts the certificate that the stream holds, under the alias given.
     */
    public void install(String alias, InputStream cert) throws CertificateException, KeyStoreException
    {
        // The stream is left open for the caller. An alias already in the store, including a
        // default-N one, is replaced.
        store.setCertificateEntry(alias, CertificateFactory.getInstance("X.509").generateCertificate(cert));
        changed = true;
    }

    @Override
    public void close() throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException
    {
        if (changed)
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, factory.getTrustManagers(), null);
            // HttpsURLConnection instances created after this call pick up the new trust; ones
            // created earlier keep their factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        }
    }
}
