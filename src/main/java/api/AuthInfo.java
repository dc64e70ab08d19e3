package api;

import org.json.JSONObject;

/**
 * The JWT that authentication answers carry ("jwt_token"), sent as the bearer token.
 */
public final class AuthInfo {

    public String token;

    public String refreshToken;

    public AuthInfo(JSONObject json) {
        String jwt = json.optString("jwt_token");
        this.token = jwt.isEmpty() ? null : jwt;
        String refresh = json.optString("refresh_token");
        this.refreshToken = refresh.isEmpty() ? null : refresh;
    }
}
