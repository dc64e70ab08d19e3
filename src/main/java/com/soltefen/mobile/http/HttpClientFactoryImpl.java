/*
 * Builds a new HttpService on each create call, sharing the server URL, cookie jar, Android
 * context and both stores it was constructed with. The trust setup is chosen per call: a
 * certificate asset name gives an adapter that trusts only that asset, and a null name gives
 * DefaultTrustAdapter built from the session store.
 */
package com.soltefen.mobile.http;

import android.content.Context;

import com.soltefen.mobile.service.communication.SSLTrustAdapter;
import com.soltefen.mobile.w.ChallengeKeyProvider;
import com.soltefen.mobile.w.ConfigNode;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpClientFactoryImpl implements HttpClientFactory {

    /**
     * Turns strings into URLs with the plain constructor, so a malformed string surfaces as
     * MalformedURLException from create.
     */
    public static final HttpServiceImpl.UrlFactory URL_FACTORY = new HttpServiceImpl.UrlFactory() {
        @Override
        public URL create(String url) throws MalformedURLException {
            return new URL(url);
        }
    };

    public final String serverUrl;
    public final CookieJar cookieJar;
    public final Context context;
    public final ChallengeKeyProvider settingsStore;
    public final ConfigNode sessionStore;

    public HttpClientFactoryImpl(String serverUrl,
                                 CookieJar cookieJar,
                                 final Context context,
                                 ChallengeKeyProvider settingsStore,
                                 ConfigNode sessionStore) {
        this.serverUrl = serverUrl;
        this.cookieJar = cookieJar;
        this.context = context;
        this.settingsStore = settingsStore;
        this.sessionStore = sessionStore;
    }

    @Override
    public HttpService create(int connectionTimeout, String certificateFileName) {
        // Each call makes a new ClientConfig and a new trust adapter, so a socket factory cached
        // inside one adapter is not shared with services from other calls.
        ClientConfig config = new ClientConfig(serverUrl,connectionTimeout,settingsStore);
        SSLTrustAdapter sslAdapter;
        if (certificateFileName != null){
            sslAdapter = new AssetCertTrustAdapter(context, certificateFileName);
        } else {
            sslAdapter = new DefaultTrustAdapter(sessionStore);
        }
        return new HttpServiceImpl(sslAdapter, config, cookieJar, URL_FACTORY);
    }
}
