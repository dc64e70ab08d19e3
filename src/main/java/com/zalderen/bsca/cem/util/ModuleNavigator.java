package com.zalderen.bsca.cem.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.gardafen.members.sdk.MembersSdk;
import com.google.gson.Gson;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.gardafen.GardafenTokenRequest;
import com.zalderen.bsca.cem.data.model.request.gardafen.GardafenTokenRequestBody;
import com.zalderen.bsca.cem.data.model.response.gardafen.GardafenTokenResponse;

import java.util.HashMap;

import app.analytics.AnalyticsTracker;
import app.config.EnvironmentConfig;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * Opens the telehealth module (the members SDK) from the app: the secure service gives a one-time
 * SSO token for the signed-in member, the SDK signs in with it against its server (the
 * GardafenAPIKey setting) and shows its dashboard, or its registration for a member without an
 * account. Signing out of the app signs out of the SDK.
 */
public class ModuleNavigator extends RequestFactory implements LoggerProvider {

    private static final String TAG = "ModuleNavigator";

    private ModuleNavigator() {
    }

    public static ModuleNavigator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GardafenTokenRequest buildTokenRequest() {
        MemberInfo member = MemberInfo.getInstance();
        GardafenTokenRequestBody body = new GardafenTokenRequestBody();
        body.setFirstName(member.getMbrFirstName());
        body.setLastName(member.getMbrLastName());
        body.setDob(member.getBirthDate());
        body.setGender(member.getMemberGenderCode());
        body.setLanguage(member.getLanguageDesc());
        body.setMemberIdPrefix(member.getItsPrefix());
        body.setMemberIdentifier(member.getMemberIdentifier());
        body.setMemberNumber(member.getMbrNum());
        body.setPhonenumber(member.getMemberHomePhoneNumber());
        body.setEmail(member.getEmailAddress());
        AIPRequestHeader header = AppUtil.buildRequestHeader();
        header.getConsumer().setBusinessTransactionType("GARDAFEN_SSO");
        GardafenTokenRequest request = new GardafenTokenRequest();
        request.setRequestHeader(header);
        request.setRequestBody(body);
        return request;
    }

    /**
     * Asks for the member's SSO token, then signs the SDK in and opens its dashboard.
     */
    public void launchModule(Activity host, Activity activity, String moduleName, String source) {
        AnalyticsTracker.getInstance().trackScreenEvent("Gardafen", source, moduleName, "Gardafen Entry Point");
        try {
            GsonObjectRequest<GardafenTokenRequest, GardafenTokenResponse> request = new GsonObjectRequest<>(Request.Method.POST,
                    serverUrl("member/gardafen/sso/token/v1"), buildTokenRequest(), GardafenTokenRequest.class,
                    GardafenTokenResponse.class, memberConsumerJsonHeaders(),
                    response -> onToken(activity, (GardafenTokenResponse) response),
                    error -> onFailure(activity, error.getMessage()), new Gson());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            onFailure(activity, e.getMessage());
        }
    }

    private void onToken(Activity activity, GardafenTokenResponse response) {
        String token = response != null && response.getResponseBody() != null
                ? response.getResponseBody().getGardafenAuthToken() : null;
        if (AppUtil.isBlank(token)) {
            onFailure(activity, "no telehealth token");
            return;
        }
        MembersSdk sdk = MembersSdk.getInstance(activity.getApplicationContext());
        sdk.setServer(EnvironmentConfig.getInstance().getGardafenAPIKey());
        sdk.loginWithToken(token, new MembersSdk.SdkCallback() {
            @Override
            public void onSuccess() {
                openDashboard(activity, sdk);
            }

            @Override
            public void onError(int code, String message) {
                // A member without a telehealth account is registered first: with no session the
                // SDK's dashboard call goes to its registration (openDashboard > startRegistration).
                if (sdk.getRegistrationStatus() == MembersSdk.RegistrationStatus.TDRegistrationStatusNotRegistered) {
                    openDashboard(activity, sdk);
                } else {
                    onFailure(activity, message);
                }
            }
        });
    }

    private void openDashboard(Activity activity, MembersSdk sdk) {
        sdk.openDashboard(new HashMap(), new MembersSdk.SdkCallback() {
            @Override
            public void onSuccess() {
                logger.d(TAG, "telehealth dashboard open");
            }

            @Override
            public void onError(int code, String message) {
                onFailure(activity, message);
            }
        });
    }

    private void onFailure(Activity activity, String message) {
        logger.error(TAG, "telehealth could not open: ", message);
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> Toast.makeText(activity,
                    AppUtil.getErrorMessageOrDefault("gardafen_unavailable", "Virtual care is not available right now."),
                    Toast.LENGTH_LONG).show());
        }
    }

    // The screens open the module under these names, with the page they leave for tracking.

    public void openModule(Context context, Activity activity, String moduleName, String source) {
        launchModule(activity, activity, moduleName, source);
    }

    public void openModule(Activity host, Activity activity, String moduleName, String section, String subSection, String pageName) {
        AnalyticsTracker.getInstance().trackScreenEvent(section, subSection, moduleName, pageName);
        launchModule(host, activity, moduleName, section);
    }

    public void navigateToModule(Activity host, Activity activity, String moduleName, String section, String subSection, String pageName) {
        openModule(host, activity, moduleName, section, subSection, pageName);
    }

    /**
     * Signs the SDK's member out, so the next member starts from a new token.
     */
    public void reset(Context context) {
        MembersSdk.getInstance(context.getApplicationContext()).logout();
    }

    public void clearBackStack(Context context) {
        reset(context);
    }

    private abstract static class SingletonHolder {
        private static final ModuleNavigator INSTANCE = new ModuleNavigator();
    }
}
