package com.soltefen.mobile.http;

/**
 * A captured HTTP call of the app: the query string of its URL, its request and its response.
 */
public interface HttpExchange {

    String getQueryString();

    HttpMessage getRequest();

    HttpMessage getResponse();
}
