package com.soltefen.mobile.network;

import com.soltefen.mobile.settings.PropertyStore;
import com.soltefen.mobile.viewelement.ServiceLocator;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request for the application configuration: GET {url}/configuration?appId={appid},
 * with the server url from the startup properties.
 */
public class FetchRequestFactory {

    public static final String CONFIGURATION_PATH = "configuration";
    public static final String APP_ID_PARAMETER = "appId";

    public static FetchRequest create(AppIds.AppIdProvider appIdProvider, ServiceLocator serviceLocator) {
        PropertyStore properties = (PropertyStore) serviceLocator.get(3);
        String url = properties.getProperty("url");
        String appId = appIdProvider.getAppId();
        String requestUrl = Uri.parse(url).buildUpon()
                .appendEncodedPath(CONFIGURATION_PATH)
                .appendQueryParameter(APP_ID_PARAMETER, appId)
                .build()
                .toString();
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return new FetchRequest(requestUrl, headers);
    }

    public static class FetchRequest {
        public final String url;
        public final Map<String, String> headers;

        public FetchRequest(String url, Map<String, String> headers) {
            this.url = url;
            this.headers = headers;
        }
    }
}
