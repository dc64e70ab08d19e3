package com.gardafen.members.sdk.utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Pair;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.gardafen.members.sdk.SdkDimens;
import com.gardafen.members.sdk.GardafenManager;
import com.gardafen.members.sdk.model.MemberSession;
import com.gardafen.members.sdk.network.AuthInfo;
import com.gardafen.members.sdk.network.GardafenSession;

import org.json.JSONObject;

public final class JWTRefreshService extends IntentService {
    public JWTRefreshService() {
        super("JWTRefreshService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every exit path completes the wakeful intent, so the wake lock taken by the receiver is
        // always released.
        if (SdkDimens.session != null && SdkDimens.session.authInfo != null) {
            // -1 means no activity has been recorded, so there is no session to keep alive.
            if (SdkDimens.lastActivityTime == -1L) {
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
                return;
            }
            // No refresh once more than six hours have passed.
            if (System.currentTimeMillis() - SdkDimens.lastActivityTime > 21600000L) {
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
                return;
            }
            // A failed refresh clears authInfo, which also stops later runs from trying again
            // until a new login.
            Pair response = SdkDimens.session.request(GardafenSession.HttpMethod.POST, "authentication/token_refresh", null, false);
            if (((Boolean)response.first).booleanValue()) {
                try {
                    JSONObject authentication = ((JSONObject)response.second).getJSONObject("authentication");
                    SdkDimens.session.authInfo = new AuthInfo(authentication);
                    // A member session is rebuilt only for the user type "Member"; for other types
                    // the existing member is left as it is.
                    if (SdkDimens.session.authInfo.userType.equals("Member")) {
                        SdkDimens.member = new MemberSession();
                        SdkDimens.member.setMemberID(SdkDimens.session.authInfo.userId);
                    }
                    Log.info(this, "successfully refreshed JDT");
                    GardafenManager.getInstance(getApplicationContext()).onTokenRefreshed();
                } catch (Exception e) {
                    // A reply that cannot be parsed is treated the same as a failed request.
                    SdkDimens.session.authInfo = null;
                    Log.error(this, "tokenRefresh: Error: " + e.getMessage());
                }
            } else {
                SdkDimens.session.authInfo = null;
                Log.error(this, "tokenRefresh: Error: " + response.second);
            }
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
            return;
        }
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
