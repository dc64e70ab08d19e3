package app.video;

import org.json.JSONObject;

/**
 * What a video visit needs to join its room, from the consult screen's video_auth_details entry
 * of the visit: the video service's api_key, the session_id and the member's token for it, and
 * the jwt that each video log entry of the visit carries.
 */
public final class VideoConfig {
    private final String apiKey;
    private final String sessionId;
    private final String token;
    private final String jwt;

    private VideoConfig(String apiKey, String sessionId, String token, String jwt) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
        this.token = token;
        this.jwt = jwt;
    }

    /** The config, or null when the api key, session id or token is missing. */
    public static VideoConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String apiKey = json.optString("api_key");
        String sessionId = json.optString("session_id");
        String token = json.optString("token");
        if (apiKey.isEmpty() || sessionId.isEmpty() || token.isEmpty()) {
            return null;
        }
        return new VideoConfig(apiKey, sessionId, token, json.optString("jwt"));
    }

    public String getApiKey() {
        return this.apiKey;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getToken() {
        return this.token;
    }

    /** The logging options of the room: the jwt added to every video log entry. */
    public String getOptions() {
        return this.jwt;
    }
}
