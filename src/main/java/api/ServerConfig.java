package api;

import android.content.Context;

import com.gardafen.members.sdk.AppPreferences;

/** The server the SDK talks to, as the debug server selection sets it. */
public final class ServerConfig {

    private ServerConfig() {
    }

    /** Keeps the url (pref_server, read when the API client starts) and uses it from now on. */
    public static void saveServerUrl(Context context, String url) {
        AppPreferences.Companion.getInstance().setServer(url);
        ApiClient.baseUrl = url;
    }
}
