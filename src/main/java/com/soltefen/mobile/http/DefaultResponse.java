/*
 * Carries the status, server message, timing and request size of one HTTP exchange and answers the
 * Response2 queries straight from those fields.
 */
package com.soltefen.mobile.http;

import com.soltefen.mobile.http.HttpService.Response2;

public class DefaultResponse implements HttpService.Response2 {

    public int statusCode;
    public String message; // the message when the server has replied but with an error reply message
    public long duration;
    public long payloadSize;

    /**
     * Used when only a status is known: message stays null and duration and size are zero.
     */
    public DefaultResponse(int statusCode) {
        this(statusCode, null, 0, 0);
    }

    public DefaultResponse(int statusCode, String message, long duration, long payloadSize) {
        this.statusCode = statusCode;
        this.message = message;
        this.duration = duration;
        this.payloadSize = payloadSize;
    }


    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isAcceptable() {
        // Counts 200 and every code from 500 up as acceptable, so 503 gives true while 404, 302
        // and NO_RESPONSE (-1) give false.
        return Response2.OK == statusCode || statusCode >= Response2.SERVER_ERROR;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long size() {
        return payloadSize;
    }
}
