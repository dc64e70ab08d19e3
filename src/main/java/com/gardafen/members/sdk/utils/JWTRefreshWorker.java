package com.gardafen.members.sdk.utils;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.ApiClient;

import app.ui.SdkLogger;

import com.gardafen.members.sdk.SdkCore;

import org.json.JSONObject;

/**
 * Keeps the member's session token fresh: MembersSdk enqueues it every 25 minutes after sign-in.
 * It asks the server for a new token ("authentication/token_refresh") while the member was active
 * in the last six hours; a refused refresh drops the token, which ends the session.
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
        client.jwtAuth = null;
        SdkLogger.logError(this, "tokenRefresh: Error: " + response.second);
        return Result.success();
    }
}
