package com.soltefen.mobile.http;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Body and headers of one side (request or response) of a captured HTTP exchange.
 */
public class HttpMessage {

    public final byte[] body;
    public final Map<String, List<String>> headers;

    public HttpMessage(byte[] body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
