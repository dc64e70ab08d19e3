package com.soltefen.mobile.payload;

import android.net.Uri;

import com.soltefen.mobile.http.HttpExchange;
import com.soltefen.mobile.http.HttpMessage;

/**
 * An HTTP call of the app handed to the SDK for third-party capture.
 */
public class PayloadData implements HttpExchange {

    public final String url;
    public final String contentType;
    public final HttpMessage request;
    public final HttpMessage response;

    public PayloadData(String url, String contentType, HttpMessage request, HttpMessage response) {
        this.url = url;
        this.contentType = contentType;
        this.request = request;
        this.response = response;
    }

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The request body.
     */
    public byte[] getBody() {
        return request != null ? request.getBody() : null;
    }

    @Override
    public String getQueryString() {
        return url != null ? Uri.parse(url).getEncodedQuery() : null;
    }

    @Override
    public HttpMessage getRequest() {
        return request;
    }

    @Override
    public HttpMessage getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "PayloadData[" + url + ", " + contentType + "]";
    }
}
