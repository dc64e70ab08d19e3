package com.soltefen.mobile.http;

import android.os.Build;

import com.soltefen.mobile.w.ChallengeKeyProvider;

/**
 * Settings of an HTTP client of the SDK: the server URL, the timeout and the challenge key source.
 */
public class ClientConfig {

    public static final String USER_AGENT_FORMAT = "SoltefenMobile/%s (Android %s; %s)";
    public static final String SDK_VERSION = "1.0";

    public final String serverUrl;
    public final int timeout;
    public final ChallengeKeyProvider challengeKeyProvider;

    public ClientConfig(String serverUrl, int timeout, ChallengeKeyProvider challengeKeyProvider) {
        this.serverUrl = serverUrl;
        this.timeout = timeout;
        this.challengeKeyProvider = challengeKeyProvider;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUserAgent() {
        return String.format(USER_AGENT_FORMAT, SDK_VERSION, Build.VERSION.RELEASE, Build.MODEL);
    }

    public String getChallengeKey() {
        return challengeKeyProvider != null ? challengeKeyProvider.getChallengeKey() : null;
    }
}
