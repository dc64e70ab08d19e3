package host;

import com.pubnub.api.managers.BasePathManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import backend.BackendServer;

/**
 * The address PubNub (the websocket service of the telehealth SDK's message rooms) talks to under
 * the host: the replacement server's pubnub/ paths, over plain HTTP. The SDK builds PubNub's
 * configuration without an address (app.pubnub.PubNubManager), so PubNub would call its own
 * service, which can't be had here; the host answers PubNub's base path instead, as it points
 * Branch at the server. robolectric.properties applies it to every run.
 */
@Implements(value = BasePathManager.class, isInAndroidSdk = false)
public class PubNubNetwork {

    @Implementation
    protected String getBasePath() {
        return "http://127.0.0.1:" + BackendServer.port() + "/pubnub/";
    }
}
