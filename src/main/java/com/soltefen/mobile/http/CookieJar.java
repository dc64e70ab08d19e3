package com.soltefen.mobile.http;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cookies the reporting server set, sent back with every request of the session.
 */
public class CookieJar implements HttpService.CookieSource {

    public final Map<String, String> cookies = new LinkedHashMap<>();
    public volatile String referrerCookie;

    public synchronized void setCookies(Map<String, String> values) {
        cookies.putAll(values);
    }

    public void setReferrerCookie(String referrerCookie) {
        this.referrerCookie = referrerCookie;
    }

    /**
     * The cookie header value ("a=1; b=2"), or null when no cookie is set.
     */
    @Override
    public synchronized String value() {
        if (cookies.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie.getKey());
            if (!TextUtils.isEmpty(cookie.getValue())) {
                builder.append('=').append(cookie.getValue());
            }
        }
        return builder.toString();
    }

    @Override
    public String getReferrerCookie() {
        return referrerCookie;
    }
}
