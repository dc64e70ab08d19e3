package com.soltefen.mobile.http;

import com.soltefen.mobile.service.communication.SSLTrustAdapter;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.GlassboxConfig;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * The platform's trust store; when the configuration sets "httpsHostVerified" to false, HTTPS host
 * names are checked only against localhost.
 */
public class DefaultTrustAdapter implements SSLTrustAdapter {

    public final ConfigNode config;

    public DefaultTrustAdapter(ConfigNode config) {
        this.config = config;
    }

    @Override
    public void adapt(HttpURLConnection connection) {
        if (connection instanceof HttpsURLConnection && config != null
                && !config.getBoolean(GlassboxConfig.HTTPS_HOST_VERIFIED, Boolean.TRUE)) {
            ((HttpsURLConnection) connection).setHostnameVerifier(new LocalhostHostnameVerifier(connection.getURL().getHost()));
        }
    }

    @Override
    public Object getConnectionManager() {
        return null;
    }
}
