/*
 * Installs one bundled TLS certificate and opens URL connections that refuse to start once that
 * installation has failed. installCertificates records any failure in a static flag, and both
 * connection factories check that flag before opening anything. The factories differ only in their
 * settings: connect returns an HTTP connection with an application User-Agent and timeouts, while
 * createConnection returns a plain URLConnection with a browser-style User-Agent and default
 * timeouts.
 */
package com.selvivo.heroes.util.connection;

import com.selvivo.heroes.pack.HeroPackEngine;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class WebHelper
{
    /**
     * Used both as the install alias and in the resource path, which becomes
     * "/certificates/_.github.io.crt".
     */
    private static final String CERTIFICATE = "_.github.io";
    /**
     * Starts false, so connections are allowed before installCertificates runs or after it
     * succeeds; once set it is never cleared.
     */
    private static boolean certInstallFailed;

    public static void installCertificates()
    {
        try
        {
            // Try-with-resources closes both the installer and the certificate stream even when
            // install throws.
            try (
                    TlsCertificateInstaller certs = TlsCertificateInstaller.open();

                    InputStream cert = TlsCertificateInstaller.class.getResourceAsStream("/certificates/" + CERTIFICATE + ".crt"))
            {
                certs.install(CERTIFICATE, cert);
            }
        }
        catch (IOException | CertificateException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e)
        {
            HeroPackEngine.LOGGER.error("Failed to install GitHub TLS certificates. If you encounter issues, please try using the newest version of Java 8!", e);
            certInstallFailed = true;
        }
    }

    private static void validateCertification() throws NoCertificateException
    {
        // Callers receive a NoCertificateException instead of a TLS handshake error further on.
        if (certInstallFailed)
        {
            throw new NoCertificateException("Manual installation of TLS certificates failed. Please use a newer version of Java 8.");
        }
    }

    public static HttpURLConnection connect(String url) throws MalformedURLException, NoCertificateException, IOException
    {
        validateCertification();

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty("User-Agent", "fiskheroes/2.3.3");
        // Both timeouts are in milliseconds: 10 seconds to connect and 30 seconds between reads.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);

        return conn;
    }

    public static URLConnection createConnection(String url) throws MalformedURLException, NoCertificateException, IOException
    {
        validateCertification();

        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");

        return connection;
    }

    public static boolean isURL(String path)
    {
        return path.startsWith("http://") || path.startsWith("https://") || path.startsWith("www.");
    }
}
