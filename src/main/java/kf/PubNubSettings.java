package kf;

import org.json.JSONObject;

/**
 * The PubNub channel and keys of a message room, from the screen's "websocket_auth" data:
 * {"channel", "auth_key", "subscribe_key"}.
 */
public final class PubNubSettings {

    public static final Factory Factory = new Factory();

    private final String channel;
    private final String authKey;
    private final String subscriberKey;

    public PubNubSettings(String channel, String authKey, String subscriberKey) {
        this.channel = channel;
        this.authKey = authKey;
        this.subscriberKey = subscriberKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getSubscriberKey() {
        return subscriberKey;
    }

    /** Settings with the same channel and keys are the same settings. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PubNubSettings)) {
            return false;
        }
        PubNubSettings settings = (PubNubSettings) other;
        return java.util.Objects.equals(channel, settings.channel) && java.util.Objects.equals(authKey, settings.authKey)
                && java.util.Objects.equals(subscriberKey, settings.subscriberKey);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(channel, authKey, subscriberKey);
    }

    public static final class Factory {
        private Factory() {
        }

        public PubNubSettings fromJson(JSONObject json) {
            return new PubNubSettings(json.optString("channel"), json.optString("auth_key"), json.optString("subscribe_key"));
        }
    }
}
