/*
 * Public front of the members SDK: getInstance creates one MembersSdk on the application context
 * and fills the static SdkCore state the rest of the SDK reads. setServer must come first, since
 * it creates SdkCore.apiClient, without which the network methods return early or fail.
 * loginWithToken posts the SSO token on a worker thread, stores credentials, user, display strings
 * and registration status, and schedules periodic JWT refresh; openDashboard and startRegistration
 * post to screen paths and start MainActivity on success. Results reach each SdkCallback through a
 * Handler made on the calling thread, so callers need a thread with a Looper.
 */
package com.gardafen.members.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Pair;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.analytics.AnalyticsTracker;

import api.ActionEvent;
import api.ApiClient;
import api.ApiError;

import app.support.AttrIds;
import app.support.BoolResources;
import app.support.ScreenStore;
import app.support.SdkTask;

import app.ui.LocationFlow;
import app.ui.JsonUtils;
import app.ui.SdkLogger;
import app.ui.SettingsLoader;

import com.gardafen.members.sdk.data.MemberDataManager;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.utils.JWTRefreshWorker;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Entry point of the members SDK.
 */
public final class MembersSdk {

    /**
     * SDK group configuration
     */
    public interface SdkGroupConfig {

    }

    /**
     * Authentication listener
     */
    public interface AuthListener {
        void onAuthEvent(String event, boolean value);
    }

    public interface SdkCallback {
        void onSuccess();
        void onError(int code, String message);
    }

    public interface SdkNavigator {

    }

    public interface SdkHandlerConfig {

    }

    /**
     * Registration status
     */
    public enum RegistrationStatus {
        TDRegistrationStatusUnknown,
        TDRegistrationStatusNotRegistered,
        TDRegistrationStatusNotValid,
        TDRegistrationStatusRegistered,
    }

    /**
     * Routes for SDK features
     */
    public enum Route {
        TDRouteDashboard,
        TDRouteRequestConsult,
        TDRouteMessageCenter,
        TDRouteMedicalInfo,
        TDRouteConsultList,
        TDRouteAccountSettings,
        TDRouteBackCare,
        TDRouteExpertMedicalOpinion,
        TDRouteFindBestDoctor,
        TDRouteSymptomChecker
    }

    /**
     * Starts as Unknown; applyRegistrationResponse sets it from a token_login reply, a successful
     * login and onLoggedIn set Registered, and logout or a failed login request reset it to
     * Unknown. Only NotRegistered makes isNeedsRegistration true.
     */
    private RegistrationStatus registrationStatus = RegistrationStatus.TDRegistrationStatusUnknown;
    private Context context;
    /**
     * SSO token from the last loginWithToken call; kept until a login succeeds or onLoggedIn or
     * logout clears it, so openDashboard can still send it or register with it.
     */
    private String ssoToken;

    /**
     * Static so the id of the newest periodic refresh request survives across calls; it is not
     * cleared after cancelling.
     */
    private static UUID refreshWorkId;
    /**
     * Created by the first getInstance call; every later call returns this same object.
     */
    private static MembersSdk instance;

    /** The SDK activity on screen, or null. */
    private static java.lang.ref.WeakReference<Activity> currentActivity;

    /**
     * Static holder for values shared across the SDK: the display strings taken from a token_login
     * reply, the host's auth listener and the flag read by isDebugEnabled.
     */
    private static abstract class SdkState {
        private static String brand;
        private static String email;
        private static String contactPhone;
        private static AuthListener authListener;
        private static boolean debugEnabled;
    }

    private MembersSdk(Context context) {
        super();
        this.context = context;
    }

    /**
     * Maps a route to the server path that openDashboard posts to or that startRegistration sends
     * as post_registration_path; a null route yields "", and for example TDRouteConsultList gives
     * "/screens/sdk/appointment_list".
     */
    private String routePath(final Route route) {
        String route2 = "";
        if (route == null) {
            return route2;
        }
        switch (route) {
            case TDRouteDashboard:
                route2 = "/screens/dashboard";
                return route2;
            case TDRouteRequestConsult:
                return "/screens/request_consult/start";
            case TDRouteMessageCenter:
                return "/screens/message_center";
            case TDRouteConsultList:
                return "/screens/sdk/appointment_list";
            case TDRouteMedicalInfo:
                return "/screens/medical_info";
            case TDRouteAccountSettings:
                return "/screens/account_settings";
            case TDRouteBackCare:
                return "/screens/sdk/back_care";
            case TDRouteExpertMedicalOpinion:
                return "/screens/sdk/expert_medical_opinion";
            case TDRouteFindBestDoctor:
                return "/screens/sdk/find_best_doctor";
            case TDRouteSymptomChecker:
                return "/screens/sdk/symptom_checker";
        }
        return route2;
    }

    /**
     * Translates the valid and registered flags of a token_login reply; optBoolean gives false for
     * a missing key, so a reply without "valid" counts as not valid. Example:
     * {"valid":true,"registered":false} gives NotRegistered, which makes isNeedsRegistration true;
     * both true gives Unknown, and loginWithToken sets Registered afterwards only if the rest of
     * the reply is processed.
     */
    private void applyRegistrationResponse(final JSONObject jsonObject) {
        final boolean optBoolean = jsonObject.optBoolean("valid");
        final boolean optBoolean2 = jsonObject.optBoolean("registered");
        if (!optBoolean) {
            this.registrationStatus = RegistrationStatus.TDRegistrationStatusNotValid;
        }
        else if (!optBoolean2) {
            this.registrationStatus = RegistrationStatus.TDRegistrationStatusNotRegistered;
        }
        else {
            this.registrationStatus = RegistrationStatus.TDRegistrationStatusUnknown;
        }
    }

    /**
     * Enqueues a periodic JWT refresh: a 25-minute interval with a 15-minute flex window, so each
     * run may start anywhere in the last 15 minutes of the period, roughly 10 to 25 minutes after
     * the previous one. Each call cancels the earlier request before enqueuing a new one; only
     * the newest id is kept.
     */
    private void scheduleJwtRefresh() {

        final WorkRequest workRequest = new PeriodicWorkRequest.Builder(JWTRefreshWorker.class, 25L, TimeUnit.MINUTES, 15L, TimeUnit.MINUTES).build();

        // Cancel runs before refreshWorkId is overwritten; in the other order the old id would be
        // lost and the earlier periodic request would keep running next to the new one.
        cancelJwtRefresh();
        MembersSdk.refreshWorkId = workRequest.getId();

        // WorkManager keeps periodic work, across process restarts too, until it is cancelled by
        // this id.
        WorkManager.getInstance(this.context).enqueue(workRequest);

        SdkLogger.debug(this, "setting JWT refresh timer");
    }

    /**
     * Cancels the most recently enqueued JWT refresh request, if any, by its id.
     */
    private void cancelJwtRefresh() {
        // Nothing to cancel until scheduleJwtRefresh has run once; the id stays set afterwards, so
        // repeated cancels target the same request.
        if (MembersSdk.refreshWorkId != null) {
            WorkManager.getInstance(this.context).cancelWorkById(MembersSdk.refreshWorkId);
        }
    }

    /**
     * Singleton instance access
     * @param context Android context
     * @return SDK instance
     */
    public static synchronized MembersSdk getInstance(final Context context) {
        // Only the first caller's context is used and later contexts are ignored; the application
        // context is kept so the singleton holds no activity.
        if (instance == null) {
            instance = new MembersSdk(context.getApplicationContext());
            initialize(context.getApplicationContext());
        }
        return instance;
    }

    private static void initialize(final Context appContext2) {
        final Context applicationContext = appContext2.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        // An existing trackingHelper is kept; the context, fonts, started flag and data store
        // below are overwritten.
        if (SdkCore.trackingHelper == null) {
            SdkCore.trackingHelper = new ScreenStore();
        }
        SdkCore.appContext = applicationContext;
        SdkCore.loadFonts();
        // The started flag comes from a boolean resource bundled with the app, not from any call
        // in this class.
        SdkCore.isSdkStarted = applicationContext.getResources().getBoolean(BoolResources.sdkStarted);
        SdkCore.userDataStore = MemberDataManager.getInstance();
    }

    /**
     * Registers the member with the given SSO token and opens the given route.
     */
    public SdkTask startRegistration(final String ssoToken, final Route route, final SdkCallback completion) {
        // The path is resolved on the calling thread; a null route gives "", and the request then
        // carries no post_registration_path.
        final String routePath = this.routePath(route);
        final SdkTask sdkTask = new SdkTask("registrationWithToken");
        // Without setServer having run there is no client: the task is marked failed and returned
        // at once, and the callback is never invoked.
        if (SdkCore.apiClient == null) {
            SdkLogger.error(this, "Error");
            sdkTask.markFailed();
            return sdkTask;
        }
        // Bound to the calling thread's Looper; every callback below is posted through it, so
        // completion runs on that thread rather than on the worker.
        final Handler handler = new Handler();
        new Thread(new Runnable() {

            private static void notifyCancelled(SdkCallback callback) {
                callback.onError(500, "task cancelled");
            }

            private static void notifyFailure(SdkCallback callback) {
                callback.onError(0, "");
            }

            @Override
            public void run() {
                // Drops screens recorded by the previous flow before this one starts.
                SdkCore.trackingHelper.screens.clear();
                AnalyticsTracker.logEvent("sdk_start_call");
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("sso_token", ssoToken);
                // The member id is sent only when a current user with an id exists; otherwise the
                // request goes without it and only an error is logged.
                if (SdkCore.currentUser != null && SdkCore.currentUser.getMemberID() != null) {
                    hashMap.put("logged_in_member_id", SdkCore.currentUser.getMemberID());
                } else {
                    SdkLogger.error(this, "error setting 'logged_in_member_id'");
                }
                if (!routePath.isEmpty()) {
                    hashMap.put("post_registration_path", routePath);
                }
                // Blocks the worker thread; the pair holds true with the reply JSONObject or false
                // with an ApiError, which is how the branches below cast second.
                final Pair<Boolean, Object> apiCall = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, "/screens/sdk/registration", hashMap, false);
                // Cancellation is checked only after the request returns: the reply is discarded
                // and the callback gets code 500 with "task cancelled".
                if (sdkTask.isCancelled()) {
                    final SdkCallback callback = completion;
                    if (callback != null) {
                        handler.post(() -> notifyCancelled(callback));
                    }
                    return;
                }
                if ((boolean) apiCall.first) {
                    SdkCore.configStore = new ActionEvent(null, (JSONObject) apiCall.second);
                    // A reply that does not form a valid configuration ends the task with code 0
                    // and an empty message, and the callback receives the same.
                    if (!SdkCore.configStore.isValid()) {
                        sdkTask.completeWithError(0, "");
                        final SdkCallback failureCallback = completion;
                        if (failureCallback != null) {
                            handler.post(() -> notifyFailure(failureCallback));
                        }
                        return;
                    }
                    // The callback is posted and the task completed before MainActivity is
                    // launched, after SdkCore.configStore already holds the new configuration.
                    final SdkCallback successCallback = completion;
                    if (successCallback != null) {
                        handler.post(successCallback::onSuccess);
                    }
                    sdkTask.complete();
                    final Intent intent = new Intent(context, MainActivity.class);
                    // A new task is required because the stored
                    // context is the application context, not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MembersSdk.this.context.startActivity(intent);
                    if (MembersSdk.this.context instanceof Activity) {
                        Activity act = (Activity) MembersSdk.this.context;
                        act.overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                    }
                } else {
                    // On failure second is an ApiError; its code and message end the task and are
                    // passed to the callback.
                    final ApiError apiError = (ApiError) apiCall.second;
                    sdkTask.completeWithError(apiError.code, apiError.message);
                    if (completion != null) {
                        handler.post(() -> notifyError(completion, apiError));
                    }
                }
            }

            private static void notifyError(SdkCallback callback, ApiError apiError) {
                callback.onError(apiError.code, apiError.message);
            }
        }).start();
        return sdkTask;
    }

    /**
     * A null token is ignored and changes nothing. Otherwise the token becomes SdkCore's session
     * token and the static EU region flag on ApiClient is set before the client is obtained.
     */
    public void setServer(final String token) {
        if (token == null) {
            return;
        }
        SdkCore.sessionToken = token;
        ApiClient.useEuRegion = true;
        if (this.context != null) {
            // Without a context no client is made, so the network methods still return early.
            SdkCore.apiClient = ApiClient.getInstance(this.context, token);
        }
    }

    /**
     * Stores the four text sizes in SdkCore as given, nulls included.
     */
    public void setThemeColors(final Integer baseTextSize, final Integer largeTextSize, final Integer smallTextSize, final Integer headingTextSize) {
        SdkCore.baseTextSize = baseTextSize;
        SdkCore.largeTextSize = largeTextSize;
        SdkCore.smallTextSize = smallTextSize;
        SdkCore.headingTextSize = headingTextSize;
    }

    /**
     * Sets the SDK typefaces; expects at least eight entries, null entries are skipped.
     */
    public void setTypefaces(final Typeface[] array) {
        if (array == null) {
            return;
        }
        // An array shorter than eight changes nothing at all; entries past index 7 are not read.
        if (array.length < 8) {
            return;
        }
        // Indexes 0 to 7 map to light, light italic, regular, italic, medium, medium italic, bold
        // and bold italic; a null entry keeps the font already loaded.
        if (array[0] != null) {
            SdkCore.fontEffraLight = array[0];
        }
        if (array[1] != null) {
            SdkCore.fontEffraLightItalic = array[1];
        }
        if (array[2] != null) {
            SdkCore.fontEffra = array[2];
        }
        if (array[3] != null) {
            SdkCore.fontEffraItalic = array[3];
        }
        if (array[4] != null) {
            SdkCore.fontEffraMedium = array[4];
        }
        if (array[5] != null) {
            SdkCore.fontEffraMediumItalic = array[5];
        }
        if (array[6] != null) {
            SdkCore.fontEffraBold = array[6];
        }
        if (array[7] != null) {
            SdkCore.fontEffraBoldItalic = array[7];
        }
    }

    /**
     * Opens the user dashboard
     */
    public SdkTask openDashboard(final HashMap params, final SdkCallback completion) {
        // Task label for this call; it is discarded when the call is handed to startRegistration
        // below.
        final SdkTask sdkTask = new SdkTask("dashboard");
        final Route tdRouteDashboard = Route.TDRouteDashboard;
        if (SdkCore.apiClient == null) {
            SdkLogger.error(this, "Error");
            sdkTask.markFailed();
            return sdkTask;
        }
        // With no active session, a NotRegistered status and a saved SSO token, the member is
        // registered first: the call becomes startRegistration with the dashboard route, and that
        // task is returned instead.
        if (!isSessionActive() && this.isNeedsRegistration() && this.ssoToken != null) {
            return this.startRegistration(this.ssoToken, tdRouteDashboard, completion);
        }
        final Handler handler = new Handler();
        new Thread(new Runnable() {

            private static void notifyCancelled(SdkCallback callback) {
                callback.onError(500, "task cancelled");
            }

            private static void notifyFailure(SdkCallback callback) {
                callback.onError(0, "");
            }

            @Override
            public void run() {
                SdkCore.trackingHelper.screens.clear();
                AnalyticsTracker.logEvent("sdk_start_call");
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // Caller parameters go in first, so needs_registration, sso_token and
                // logged_in_member_id overwrite any keys of the same name.
                if (params != null) {
                    hashMap.putAll(params);
                }
                // True only when the last token_login reply said valid but not registered.
                hashMap.put("needs_registration", MembersSdk.this.isNeedsRegistration());
                if (MembersSdk.this.ssoToken != null) {
                    hashMap.put("sso_token", MembersSdk.this.ssoToken);
                }
                if (SdkCore.currentUser != null && SdkCore.currentUser.getMemberID() != null) {
                    hashMap.put("logged_in_member_id", SdkCore.currentUser.getMemberID());
                } else {
                    SdkLogger.error(this, "error setting 'logged_in_member_id'");
                }
                // Posts to the dashboard path itself ("/screens/dashboard"); cancellation, success
                // and failure are then handled as in startRegistration.
                final Pair<Boolean, Object> apiCall = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, MembersSdk.this.routePath(tdRouteDashboard), hashMap, false);
                if (sdkTask.isCancelled()) {
                    final SdkCallback callback = completion;
                    if (callback != null) {
                        handler.post(() -> notifyCancelled(callback));
                    }
                    return;
                }
                if ((boolean) apiCall.first) {
                    SdkCore.configStore = new ActionEvent(null, (JSONObject) apiCall.second);
                    if (!SdkCore.configStore.isValid()) {
                        sdkTask.completeWithError(0, "");
                        final SdkCallback failureCallback = completion;
                        if (failureCallback != null) {
                            handler.post(() -> notifyFailure(failureCallback));
                        }
                        return;
                    }
                    final SdkCallback successCallback = completion;
                    if (successCallback != null) {
                        handler.post(successCallback::onSuccess);
                    }
                    sdkTask.complete();
                    final Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MembersSdk.this.context.startActivity(intent);
                    if (MembersSdk.this.context instanceof Activity) {
                        final Activity activity = (Activity) MembersSdk.this.context;
                        activity.overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                    }
                } else {
                    final ApiError apiError = (ApiError) apiCall.second;
                    sdkTask.completeWithError(apiError.code, apiError.message);
                    if (completion != null) {
                        handler.post(() -> notifyError(completion, apiError));
                    }
                }
            }

            private static void notifyError(SdkCallback callback, ApiError apiError) {
                callback.onError(apiError.code, apiError.message);
            }
        }).start();
        return sdkTask;
    }

    /**
     * Logs in with the given SSO token.
     */
    public void loginWithToken(final String ssoToken, final SdkCallback completion) {
        // Stored before the checks, so even when this returns early the token remains for
        // openDashboard to send or register with.
        this.ssoToken = ssoToken;
        // No context or no client: returns without a request and without calling completion.
        if (this.context == null || SdkCore.apiClient == null) {
            return;
        }
        final Handler handler = new Handler();
        final HashMap<String, Object> ssoParams = new HashMap<String, Object>();
        ssoParams.put("sso_token", this.ssoToken);
        new Thread(new Runnable() {

            private static void notifyParseError(SdkCallback callback, Pair errorPair) {
                callback.onError((Integer) errorPair.first, (String) errorPair.second);
            }

            private void notifyLoginFailure(final SdkCallback sdkCallback) {
                // Builds the message from the status set by applyRegistrationResponse: NotValid
                // gives "Member not valid.", NotRegistered gives "Member not registered.",
                // anything else an empty message; the code is always 0.
                sdkCallback.onError(0, (MembersSdk.this.registrationStatus == RegistrationStatus.TDRegistrationStatusNotValid) ? "Member not valid." : ((MembersSdk.this.registrationStatus == RegistrationStatus.TDRegistrationStatusNotRegistered) ? "Member not registered." : ""));
            }

            @Override
            public void run() {
                Pair<Boolean, Object> pair = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, "authentication/token_login", ssoParams, false);

                if ((boolean) pair.first) {
                    try {
                        final JSONObject jsonObject = (JSONObject) pair.second;
                        // Status is set from the reply before any error check, so it reflects
                        // valid and registered even when the login then fails.
                        applyRegistrationResponse(jsonObject);

                        final Pair<Integer, String> parseErrorResponse = ApiClient.parseErrorResponse(jsonObject);

                        // -1 from parseErrorResponse means no error; any other code goes to the
                        // callback with its message, and no credentials or user are stored.
                        if (parseErrorResponse.first != -1) {
                            final SdkCallback callback = completion;
                            if (completion != null) {
                                handler.post(() -> notifyParseError(callback, parseErrorResponse));
                            }
                            return;
                        }
                        // optString returns "" for a missing key, so an absent or empty value
                        // keeps the previously stored brand, phone or email.
                        final String displayBrand = jsonObject.optString("display_brand");
                        if (!displayBrand.isEmpty()) {
                            SdkState.brand = displayBrand;
                        }
                        final String displayContactPhone = jsonObject.optString("display_contact_phone");
                        if (!displayContactPhone.isEmpty()) {
                            SdkState.contactPhone = displayContactPhone;
                        }
                        final String displayEmail = jsonObject.optString("display_email");
                        if (!displayEmail.isEmpty()) {
                            SdkState.email = displayEmail;
                        }
                        // getJSONObject throws when "authentication" is missing; that lands in the
                        // catch, which clears the JWT and reports a login failure.
                        final JSONObject authentication = jsonObject.getJSONObject("authentication");
                        SdkCore.apiClient.saveCredentialsFromResponse(authentication);
                        final JSONObject userData = new JSONObject();
                        // optInt yields 0 for a missing id, so 0 is treated as absent and not put
                        // into the user data.
                        final int personId = authentication.optInt("person_id");
                        if (personId != 0) {
                            userData.put("person_id", personId);
                        }
                        final int domainId = authentication.optInt("domain_id");
                        if (domainId != 0) {
                            // The authentication domain_id becomes the user's member_id.
                            userData.put("member_id", domainId);
                        }
                        // The member object is copied into the same user data after the ids have
                        // been put.
                        if (jsonObject.has("member")) {
                            JsonUtils.copyJson(jsonObject.getJSONObject("member"), userData);
                        }
                        // Records the login time in SdkCore.lastEventTimestamp before the user is
                        // built.
                        SdkCore.lastEventTimestamp = System.currentTimeMillis();
                        SdkCore.currentUser = User.createUserWithData(userData);
                        // Scheduled only once credentials and user are stored; any earlier
                        // periodic request is cancelled first.
                        scheduleJwtRefresh();
                    } catch (final Exception ex) {
                        // Any exception while processing the reply drops the JWT, re-applies the
                        // registration flags and reports through notifyLoginFailure; the SSO token
                        // stays saved.
                        SdkCore.apiClient.jwtAuth = null;
                        applyRegistrationResponse((JSONObject) pair.second);
                        if (completion != null) {
                            handler.post(() -> notifyLoginFailure(completion));
                        }
                        SdkLogger.error(this, "loginWithToken: Error: " + ex.getMessage());
                        return;
                    }
                    // Reached only when the try block completed: Registered overrides what
                    // applyRegistrationResponse set, and clearing the token stops openDashboard
                    // from registering again.
                    registrationStatus = RegistrationStatus.TDRegistrationStatusRegistered;
                    MembersSdk.this.ssoToken = null;
                    if (completion != null) {
                        handler.post(completion::onSuccess);
                    }
                    // The settings loader is created only with location permission; appCallbacks
                    // is created on first need and kept.
                    if (LocationFlow.hasLocationPermission(context)) {
                        if (SdkCore.appCallbacks == null) {
                            SdkCore.appCallbacks = new SdkBase();
                        }
                        SdkCore.sessionStore = new SettingsLoader(context);
                    } else {
                        SdkLogger.error(this, "Cannot retrieve geoCampaigns - app does not have location permission");
                    }
                    SdkLogger.debug(this, "loginWithToken: Jdt token received: " + (SdkCore.apiClient.jwtAuth != null));
                } else {
                    // Request failure: the JWT is dropped, the status reset to Unknown, and second
                    // is the ApiError passed to the callback.
                    SdkCore.apiClient.jwtAuth = null;
                    registrationStatus = RegistrationStatus.TDRegistrationStatusUnknown;
                    SdkLogger.error(this, "loginWithToken Error, response: " + pair.second);

                    final ApiError error = (ApiError) pair.second;
                    if (completion != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                completion.onError(error.code, error.message);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * A sign-up or log-in screen's answer gave the member a session (FormController.onLoginSuccess):
     * registered, as after loginWithToken, and the token is used up.
     */
    public void onLoggedIn() {
        registrationStatus = RegistrationStatus.TDRegistrationStatusRegistered;
        ssoToken = null;
    }

    /**
     * Logs the current user out of the mobile SDK
     */
    public void logout() {
        // Without a client nothing is cleared, not even the status or token.
        if (SdkCore.apiClient == null) {
            return;
        }
        this.registrationStatus = RegistrationStatus.TDRegistrationStatusUnknown;
        this.ssoToken = null;
        SdkCore.currentUser = null;
        SdkCore.apiClient.clearAuth();

        // Stops the periodic JWT refresh so it does not keep running after logout.
        cancelJwtRefresh();
    }

    /**
     * Remembers the SDK activity that is on screen (ActivityBase calls this when it is created).
     */
    public static void setCurrentActivity(final Activity activity) {
        // A weak reference, so a destroyed activity can be garbage collected; getCurrentActivity
        // then returns null.
        currentActivity = new java.lang.ref.WeakReference<Activity>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Display brand of the current member
     */
    public static String getBrand() {
        return SdkState.brand;
    }

    /**
     * Display email of the current member
     */
    public static String getEmail() {
        return SdkState.email;
    }

    /**
     * Display contact phone of the current member
     */
    public static String getContactPhone() {
        return SdkState.contactPhone;
    }

    /**
     * Authentication listener
     */
    public static AuthListener getAuthListener() {
        return SdkState.authListener;
    }

    /**
     * SDK Group configuration
     */
    public static SdkGroupConfig getGroupConfig() {
        return null;
    }

    public static SdkHandlerConfig getHandlerConfig() {
        return null;
    }

    public static SdkNavigator getNavigator() {
        return null;
    }

    /**
     * Debug mode status
     */
    public static boolean isDebugEnabled() {
        return SdkState.debugEnabled;
    }

    /**
     * Session active indicator
     */
    public static boolean isSessionActive() {
        // Active means a client and a current user exist and the client holds a JWT or a basic
        // auth header; logout clears the user, so it turns false.
        if (SdkCore.apiClient != null && SdkCore.currentUser != null && (SdkCore.apiClient.jwtAuth != null || SdkCore.apiClient.basicAuthHeader != null)) {
            return true;
        }
        return false;
    }

    /**
     * A token refresh succeeded: the host app's auth listener hears that the session goes on.
     */
    public void onTokenRefreshed() {
        // Passes the current session state, so the listener may see false if the user or
        // credentials were cleared meanwhile; nothing happens without a listener.
        if (SdkState.authListener != null) {
            SdkState.authListener.onAuthEvent("token_refreshed", isSessionActive());
        }
    }

    /**
     * Only NotRegistered counts; Unknown, NotValid and Registered all mean no registration step.
     */
    private boolean isNeedsRegistration() {
        return this.registrationStatus == RegistrationStatus.TDRegistrationStatusNotRegistered;
    }

    /**
     * Authentication listener
     */
    public void setAuthListener(final AuthListener sdkAuthListener) {
        // Stored statically in SdkState, so it is shared by every caller and replaced by the next
        // call.
        SdkState.authListener = sdkAuthListener;
    }

    /**
     * Same as openDashboard with no extra parameters.
     */
    public SdkTask launchDashboard(final SdkCallback completion) {
        return openDashboard(null, completion);
    }

    /**
     * Last registration status.
     * Set after login calls
     */
    public RegistrationStatus getRegistrationStatus() {
        return this.registrationStatus;
    }

}
