package com.soltefen.mobile.http;

import com.soltefen.mobile.dispatch.DispatchStats;

import java.util.Map;

/**
 * Blocking HTTP calls to the reporting server; cookies and extra headers are passed in on every
 * call.
 */
public interface HttpService {

    /**
     * Sends HTTP POST request and wait for its execution.
     *
     * @param url         the URL to request
     * @param data        the data to post
     * @param headers     extra headers to add to the request
     * @param cookieValue the cookie to send
     * @param stats       collects the request duration and size, may be null
     * @return the server response
     */
    Response2 post(String url, Object data, Map<String, String> headers, CookieSource cookieValue, DispatchStats stats);

    /**
     * Issues an HTTP GET request to the server
     *
     * @param url            the URL to request
     * @param cookieValue    the cookie to send
     * @param requestHeaders extra headers to add to the request
     * @return the server response
     */
    Response2 get(String url, CookieSource cookieValue, Map<String, String> requestHeaders);

    /**
     * Sends HTTP GET request and determines whether the server is reachable.
     *
     * @param url         the URL to request
     * @param cookieValue the cookie to send
     * @return true if the server is reachable, false otherwise
     */
    boolean isReachable(String url, CookieSource cookieValue);

    /**
     * Sends POST JSON data to configured URL.
     *
     * @param context the URL to post to
     * @param data    JSON-marshalled data to post
     * @return true if the server replied OK or with a server error, false otherwise
     */
    boolean postJson(String context, String data, CookieSource cookieValue);

    /**
     * Header names and MIME types used when building requests.
     */
    String CHALLENGE_HEADER = "X-Glassbox-Challenge";
    String CLIENT_KEY_HEADER = "X-Glassbox-Client-Key";
    String GROUP_KEY_HEADER = "X-Glassbox-Group-Key";
    String CORRELATION_UUID_HEADER = "X-Glassbox-Correlation-UUID";
    String REFERRER_COOKIE_HEADER = "X-Referrer-Cookie";
    String JPEG_MIME_TYPE = "image/jpeg";
    String OCTET_STREAM_MIME_TYPE = "application/octet-stream";
    String JSON_MIME_TYPE = "application/json;charset=utf-8";

    /**
     * Outcome of a request. A request that got no reply is still returned, with status NO_RESPONSE
     * rather than null.
     */
    interface Response2 {

        /**
         * Success code.
         */
        int OK = 200;

        int BAD_REQUEST = 400;

        int NOT_FOUND = 404;

        int SERVER_ERROR = 500;

        /**
         * Error code for no reply from server
         */
        int NO_RESPONSE = -1;

        /**
         * Time in milliseconds spent writing the request or waiting for the status line.
         */
        long getDuration();

        /**
         * @return whether the status is OK or a server error
         */
        boolean isAcceptable();

        int getStatusCode();

        String getMessage();

        /**
         * Size of the request payload, not of the response body.
         */
        long size();
    }

    /**
     * Gives the cookie to send and an optional referrer cookie, which is sent in its own header.
     */
    interface CookieSource {
        String value();

        String getReferrerCookie();
    }
}
