package com.gardafen.members.sdk.utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Pair;

import androidx.legacy.content.WakefulBroadcastReceiver;

import api.ApiClient;
import api.ApiError;
import api.AuthInfo;

import com.gardafen.members.sdk.MembersSdk;
import com.gardafen.members.sdk.SdkCore;

import org.json.JSONObject;

public final class JWTRefreshService extends IntentService {
    public JWTRefreshService() {
        super("JWTRefreshService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every exit path completes the wakeful intent, so the wake lock taken by the receiver is
        // always released.
        if (SdkCore.apiClient != null && SdkCore.apiClient.jwtAuth != null) {
            // -1 means no activity has been recorded, so there is no session to keep alive.
            if (SdkCore.lastEventTimestamp == -1L) {
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
                return;
            }
            // No refresh once more than six hours have passed.
            if (System.currentTimeMillis() - SdkCore.lastEventTimestamp > 21600000L) {
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
                return;
            }
            // A refused refresh clears authInfo, which also stops later runs from trying again
            // until a new login; one that failed on the way (no network, a timeout, a server
            // error: 500 and up) keeps it for the next run.
            Pair response = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, "authentication/token_refresh", null, false);
            if (((Boolean)response.first).booleanValue()) {
                try {
                    JSONObject authentication = ((JSONObject)response.second).getJSONObject("authentication");
                    SdkCore.apiClient.jwtAuth = new AuthInfo(authentication);
                    // The member id is taken over only for the user type "Member"; for other types
                    // the signed-in member is left as it is.
                    if (authentication.optString("user_type").equals("Member")) {
                        SdkCore.currentUser.setMemberID(authentication.optString("user_id"));
                    }
                    Log.info(this, "successfully refreshed JDT");
                    MembersSdk.getInstance(getApplicationContext()).onTokenRefreshed();
                } catch (Exception e) {
                    // A reply that cannot be parsed is treated the same as a refused refresh.
                    SdkCore.apiClient.jwtAuth = null;
                    Log.error(this, "tokenRefresh: Error: " + e.getMessage());
                }
            } else {
                if (!(response.second instanceof ApiError) || ((ApiError) response.second).code < 500) {
                    SdkCore.apiClient.jwtAuth = null;
                }
                Log.error(this, "tokenRefresh: Error: " + response.second);
            }
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
            return;
        }
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
