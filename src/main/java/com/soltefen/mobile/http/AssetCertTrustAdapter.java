/*
 * Builds a TLS socket factory that trusts only the single X.509 certificate read from a named app
 * asset, and installs it on HTTPS connections passed to adapt. createSslContext loads the
 * certificate into an empty in-memory key store, wraps it in a trust manager and returns a TLSv1.2
 * context. adapt builds the socket factory on first use and keeps it in a field for every later
 * connection. Any failure while building the context is logged and then turned into a
 * RuntimeException.
 */
package com.soltefen.mobile.http;

import android.content.Context;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.communication.SSLTrustAdapter;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class AssetCertTrustAdapter implements SSLTrustAdapter {

    public static final Logger LOG = LogFactory.getLogger(AssetCertTrustAdapter.class);

    public final String certificateAsset;
    public final Context context;

    /**
     * Stays null until the first adapt call builds it; after that the same factory is reused for
     * every connection.
     */
    public SSLSocketFactory socketFactory;

    public AssetCertTrustAdapter(Context context, String certificateAsset) {
        this.certificateAsset = certificateAsset;
        this.context = context;
    }

    public final SSLContext createSslContext() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(context.getAssets().open(certificateAsset));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store; without this call
            // setCertificateEntry would throw KeyStoreException.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            // Create a TrustManager that trusts the CAs in our KeyStore
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // No key managers are passed, so no client certificate is offered; a null SecureRandom
            // lets the provider use its default.
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext;
        } catch (CertificateException e) {
            LOG.log('e', "Failed validating certificate", e, new Object[0]);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            LOG.log('e', "could not generate ssl context for certificate %s due to exception", certificateAsset, e);
        } catch (FileNotFoundException e) {
            LOG.log('e', "Can't locate certificate %s", certificateAsset);
        } catch (IOException e) {
            LOG.log('e', "Exception when trying to create ssl context", e, new Object[0]);
        }
        // Every failure path above ends here, so callers get an unchecked exception instead of a
        // null context.
        throw new RuntimeException("e");
    }

    @Override
    public Object getConnectionManager() {
        return null;
    }

    @Override
    public void adapt(HttpURLConnection connection) {
        // The factory is built before the HTTPS check, so even a plain HTTP connection triggers
        // it, and a failure in createSslContext leaves adapt as a RuntimeException.
        if (socketFactory == null) {
            socketFactory = createSslContext().getSocketFactory();
        }
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection sslConnection = ((HttpsURLConnection) connection);
            sslConnection.setSSLSocketFactory(socketFactory);
            // The host only has to contain the text, so both localhost and localhost.example get
            // the separate verifier built from that host name.
            if (connection.getURL().getHost().contains("localhost")) {
                sslConnection.setHostnameVerifier(new LocalhostHostnameVerifier(connection.getURL().getHost()));
            }
        }
    }
}
