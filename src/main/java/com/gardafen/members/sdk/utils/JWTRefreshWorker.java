package com.gardafen.members.sdk.utils;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.ApiClient;
import api.ApiError;

import app.ui.SdkLogger;

import com.gardafen.members.sdk.SdkCore;

import org.json.JSONObject;

/**
 * Keeps the member's session token fresh: MembersSdk enqueues it every 25 minutes after sign-in.
 * It asks the server for a new token ("authentication/token_refresh") while the member was active
 * in the last six hours; a refused refresh drops the token, which ends the session, while one that
 * fails on the way keeps it for the next run.
 */
public final class JWTRefreshWorker extends Worker {

    /** No refresh once the member has been inactive this long. */
    private static final long MAX_IDLE_MILLIS = 6L * 60L * 60L * 1000L;

    public JWTRefreshWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        ApiClient client = SdkCore.apiClient;
        if (client == null || !client.isAuthenticated()) {
            return Result.success();
        }
        if (SdkCore.lastEventTimestamp <= 0L || System.currentTimeMillis() - SdkCore.lastEventTimestamp > MAX_IDLE_MILLIS) {
            return Result.success();
        }
        Pair<Boolean, Object> response = client.makeApiCall(ApiClient.HttpMethod.POST, "authentication/token_refresh", null, false);
        if (response.first && response.second instanceof JSONObject) {
            JSONObject authentication = ((JSONObject) response.second).optJSONObject("authentication");
            if (authentication != null) {
                client.saveCredentialsFromResponse(authentication);
                SdkLogger.logInfo(this, "successfully refreshed JWT");
                return Result.success();
            }
        }
        // A refresh that failed on the way (no network, a timeout, a server error: 500 and up)
        // keeps the token for the next run; only a refusal ends the session.
        if (!(response.second instanceof ApiError) || ((ApiError) response.second).code < 500) {
            client.jwtAuth = null;
        }
        SdkLogger.logError(this, "tokenRefresh: Error: " + response.second);
        return Result.success();
    }
}
