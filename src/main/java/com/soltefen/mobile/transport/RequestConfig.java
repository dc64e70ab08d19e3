package com.soltefen.mobile.transport;

import com.soltefen.mobile.http.HttpService;

import java.util.Map;

/**
 * Where and how reports are sent: the HTTP client, the events URL, the headers and the cookies.
 */
public class RequestConfig {

    public final HttpService httpService;
    public final String eventsUrl;
    public final Map<String, String> headers;
    public final HttpService.CookieSource cookieSource;

    public RequestConfig(HttpService httpService, String eventsUrl, Map<String, String> headers, HttpService.CookieSource cookieSource) {
        this.httpService = httpService;
        this.eventsUrl = eventsUrl;
        this.headers = headers;
        this.cookieSource = cookieSource;
    }

    public HttpService getHttpService() {
        return httpService;
    }

    public String getEventsUrl() {
        return eventsUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpService.CookieSource getCookieSource() {
        return cookieSource;
    }
}
