package com.soltefen.mobile.service.communication;

import java.net.HttpURLConnection;

/**
 * Sets up the TLS trust of connections to the reporting server.
 */
public interface SSLTrustAdapter {

    void adapt(HttpURLConnection connection);

    /**
     * A connection manager of the adapter's own, or null when connections are made directly.
     */
    Object getConnectionManager();
}
