package com.soltefen.mobile.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts the given local host name (the certificate of a local server names no real host) and
 * checks every other name the default way.
 */
public class LocalhostHostnameVerifier implements HostnameVerifier {

    public final String localHost;

    public LocalhostHostnameVerifier(String localHost) {
        this.localHost = localHost;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (hostname != null && hostname.equalsIgnoreCase(localHost) && hostname.contains("localhost")) {
            return true;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
