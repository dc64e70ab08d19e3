/*
 * Runs the member app's screens in one activity. onCreate calls onBeforeInit, which builds the
 * screen stack over the main content along with the lock overlay, session timer, dialog controller
 * and presenter. The first screen is loaded through initializeFirstScreen when
 * onInitializationComplete invokes onInitComplete. A second stack inside frameContainer holds the
 * blocking screen, the SSL-pin error screen and the first screen of a background config load, and
 * animateBlockingScreenOut fades that layer away. Local broadcasts drive the inactivity warning,
 * the logout and the consultation status alerts, which share the logout time, consultation id and
 * consult status kept in AppPreferences.
 */
package com.gardafen.members.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ActionEvent;
import api.ApiClient;
import api.ApiError;

import auth.AuthScreen;

import app.base.FormController;
import app.base.ScreenStackController;

import app.campaign.CampaignNotification;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.InAppUpdateData;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.utils.WaitingRoomPollingService;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.ViewBinder;

import config.ConfigExpiry;

import app.dialog.DialogController;

import app.download.DownloadManager;
import task.state.DownloadResult;
import app.download.DownloadTask;

import flow.DefaultFlowController;
import flow.FlowController;

import app.forms.ActivityProvider;
import app.forms.AuthPromptActions;
import app.forms.NavExternalActions;

import app.ui.BitmapUtils;
import app.ui.EventCategory;
import app.ui.FontStyles;
import app.ui.SdkLogger;
import app.ui.MainActivityPoster;
import app.ui.ScreenLoader;
import app.ui.SdkHelpers;
import app.ui.Translations;

import images.ImageLoader;
import images.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

import app.navbar.ScreenEventType;

import org.json.JSONException;
import org.json.JSONObject;

import app.palette.PaletteRegistry;

import app.screens.ConsultVideoScreen;
import app.screens.KinsaScreen;
import app.screens.ScrollHeaderScreen;
import app.screens.VideoVisitScreen;

import session.ConfigDownloadListener;
import session.ConfigDownloadTask;
import session.SessionTimer;

import app.support.BoolResources;
import app.support.DimenRes;
import app.support.Drawables;
import app.support.SdkLayoutIds;
import app.support.StringIds;
import app.support.ViewIds;

import theme.PaletteLoader;

import trace.PerfTracer;

import ui.TimeUnit2;

import kotlin.Unit;

/**
 * The activity passes itself eight times to each NavExternalActions it builds, so it serves as
 * every host interface a screen stack asks for. The fields below are filled in by onBeforeInit, so
 * nothing that touches lockManager, screenManager or sessionTimer may run before onCreate has
 * reached that call.
 */
public class MainActivity extends ActivityBase implements AuthPromptActions, ActivityProvider {
    /**
     * Set in onCreate and cleared in onDestroy. HudRequestTask reads it when it wraps a response
     * in an ActionEvent, so it is null between a destroy and the next create.
     */
    public static MainActivity current;
    /**
     * True between onResume and onPause, and false from onPause until the next resume.
     */
    public static boolean isResumed;
    public FlowController flowController = new DefaultFlowController();
    public AuthOverlayController lockManager;
    /**
     * Lets runResumeChecks lock the app once per cycle: it clears this when it calls lock(true).
     * onStop, onNewIntent and resolveInitialScreen's biometrics branch set it again.
     */
    public boolean needsInit = true;
    private WidthListener widthListener;
    public NotificationManager notificationManager;
    public SessionTimer sessionTimer;
    public MainActivityPoster presenter;
    /**
     * -1 means no consultation is pending; resetToStartScreen puts it back to -1.
     */
    public int pendingConsultId = -1;
    /**
     * Registered in onBeforeInit with the LocalBroadcastManager and unregistered in onDestroy; the
     * same holds for warningTimerReceiver.
     */
    protected BroadcastReceiver logoutTimerReceiver;
    protected BroadcastReceiver warningTimerReceiver;
    /**
     * Set by the startActivity overrides and by setAuthPromptVisible, and cleared in onResume
     * unless returningFromSettings is set. While it is true, shouldLockOnResume returns false, so
     * coming back from another activity doesn't lock the app.
     */
    public boolean isExternalLaunch;
    /**
     * While true, shouldLockOnResume returns false; it changes only through setSuppressLogout.
     */
    boolean suppressLogout = false;
    AppPreferences appPreferences = AppPreferences.Companion.getInstance();
    public Bitmap scaledBackground;
    /**
     * Dropped by resetToStartScreen along with pendingConsultId.
     */
    public Bitmap cachedBitmap;
    /**
     * Receives InAppUpdateData from applyRemoteConfig through postValue, which may be called from
     * a background thread; observers get the value on the main thread.
     */
    protected MutableLiveData inAppUpdateStore = new MutableLiveData();
    /**
     * Registered in onCreate and again in onPause, unregistered in onResume and onDestroy, so
     * consultation status is handled while the activity is in the background.
     */
    private BroadcastReceiver consultStatusReceiver;
    public Runnable pendingRunnable;
    /**
     * Stops showBlockingScreenIfNeeded from stacking a second blocking screen. showBlockingScreen
     * sets it and the end of the fade-out clears it.
     */
    private boolean blockingVisible;
    /**
     * Starts at 0, so the first layout with a non-zero width counts as a change and notifies
     * widthListener.
     */
    private int lastWidth;
    /**
     * Hook run by onInitializationComplete; the constructor binds it to runInitialization.
     */
    public Function0 onInitComplete;
    /**
     * Hook bound to runResumeChecks; it holds the checks that run when the app comes back to the
     * front.
     */
    public Function0 onBlockingInit;

    /** The stack of screens (screenManager) under the names the screens use. */
    public ScreenStackController navigator;
    public ScreenStackController navigationController;
    public ScreenStackController screenStack;
    public ScreenStackController stack;
    /** Status line above the screens (the connection state). */
    public TextView statusLabel;
    /** Set when the member went to the system settings from a screen, so returning is not an outside launch. */
    public boolean returningFromSettings;
    /** What the device offers for biometric sign-in. */
    public app.biometrics.BiometricHelper biometricHelper;
    /** A screen that asks for permissions is shown: the system dialogs it opens don't lock the app. */
    public boolean permissionsScreenActive;
    /** A permission request of a screen is waiting for the member's answer. */
    public boolean permissionPending;
    /** A screen started an activity for a result and waits for it. */
    public boolean awaitingActivityResult;
    /** The Kinsa app is to be opened for a reading (cleared once it started). */
    public boolean kinsaLaunchPending;

    /**
     * Binds the two Function0 hooks and builds the three broadcast receivers. Only
     * consultStatusReceiver is registered here and in onCreate; the timer receivers wait for
     * onBeforeInit.
     */
    public MainActivity() {
        onInitComplete = () -> runInitialization();
        onBlockingInit = () -> runResumeChecks();
        consultStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent, an intent without extras or a wrong action is only logged.
                if (intent != null && intent.getExtras() != null && intent.getAction().equals("consult_status_intent")) {
                    BaseBundle extras = intent.getExtras();
                    String statusText = extras.getString("status_text");
                    int consultationId = extras.getInt("consultation_id");
                    String status = extras.getString("consult_status");
                    // An update lacking either the status or the text to show is dropped before
                    // any preference changes.
                    if (status == null || statusText == null) {
                        return;
                    }
                    // The consultation id is read as a long and compared with the int from the
                    // broadcast further down.
                    long savedConsultationId = MainActivity.this.appPreferences.getConsultationId();
                    String savedStatus = MainActivity.this.appPreferences.getConsultStatus();
                    // With no saved status the consultation counts as Requested, so a first
                    // broadcast of "Requested" is treated as no change and shows nothing.
                    if (savedStatus.equals("")) {
                        savedStatus = "Requested";
                    }
                    // Only the consultation saved in preferences is followed. For example, with 42
                    // saved, a broadcast for 41 returns here. onCreate saves -1, so nothing
                    // matches until an id has been stored again.
                    if (consultationId != savedConsultationId) {
                        return;
                    }
                    // A repeated status (compared without case) returns here, so each status
                    // change raises at most one alert.
                    if (status.equalsIgnoreCase(savedStatus)) {
                        return;
                    }
                    // The new status is stored before the in-progress check below. An update that
                    // is held back during a consultation is therefore still recorded and won't be
                    // shown again later.
                    MainActivity.this.appPreferences.setConsultStatus(status);
                    // While SdkCore.consultInProgress is set, only a cancellation goes on to the
                    // alert.
                    if (SdkCore.consultInProgress && !status.equalsIgnoreCase("Cancelled")) {
                        return;
                    }
                    // A finished or cancelled consultation clears the saved id and timestamp to -1
                    // and reloads the screen list and remote config through
                    // registerConfigCallbacks.
                    if (status.equalsIgnoreCase("Completed") || status.equalsIgnoreCase("Cancelled")) {
                        MainActivity.this.appPreferences.setConsultationId(-1L);
                        MainActivity.this.appPreferences.setConsultTimestamp(-1L);
                        MainActivity.this.registerConfigCallbacks();
                    }
                    // Every status except Completed raises an alert with a null token. For
                    // Cancelled, showConsultAlert offers a call button; for other statuses, the
                    // video button opens the consultation by id through launchVideoConsult.
                    if (!status.equalsIgnoreCase("Completed")) {
                        MainActivity.this.showConsultAlert(consultationId, SdkCore.appCallbacks.getLocalizedString("No"),
                                SdkCore.appCallbacks.getLocalizedString("Start"),
                                SdkCore.appCallbacks.getLocalizedString("Video Visit"), status, statusText, null);
                    }
                } else {
                    SdkLogger.logInfo(this, "Verification Of Intent failed");
                }
            }
        };
        warningTimerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The warning is shown only while a logout time is set; -1 means no timer is
                // running.
                if (intent.getAction().equals("warning_timer_intent")) {
                    if (MainActivity.this.appPreferences.getLogoutTime() != -1L) {
                        MainActivity.this.scheduleTimeoutWarning();
                    }
                } else {
                    SdkLogger.logInfo(this, "Verification Of Intent failed");
                }
            }
        };
        logoutTimerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any other action is ignored without logging. After a possible expiry, the logout
                // time is set to -1 either way, so checkSessionExpiry on a later resume won't log
                // out a second time.
                if (intent.getAction().equals("logout_timer_intent")) {
                    if (MainActivity.this.appPreferences.getLogoutTime() != -1L) {
                        MainActivity.this.expireSession();
                    }
                    MainActivity.this.appPreferences.setLogoutTime(-1L);
                }
            }
        };
    }

    /**
     * Returns null in place of Unit because the Kotlin Function0 caller ignores the value. The
     * first screen must be on the stack before the layout listener starts refreshing its nav bar.
     */
    private Unit runInitialization() {
        this.initializeFirstScreen();
        this.addLayoutListener();
        return null;
    }

    /**
     * Runs in this order: the blocking-screen check, the inactivity expiry, the lock or its
     * removal, cancelling notification id 1, reloading the config, then resuming the video session
     * and the top screen. Because the expiry runs before the lock decision, an expired
     * non-biometric user is logged out rather than locked.
     */
    private Unit runResumeChecks() {
        boolean shouldBlock = this.shouldBlockForInit();
        SdkLogger.logInfo(this, "shouldBlockForInit: " + shouldBlock);
        if (shouldBlock) {
            this.showBlockingScreenIfNeeded();
        }
        this.checkSessionExpiry();
        if (this.shouldLockOnResume()) {
            // Locks only when no lock is showing and needsInit is still set, so repeated resumes
            // between two stops lock once.
            if (!this.isLockActive() && this.needsInit) {
                this.needsInit = false;
                this.lockManager.lock(true);
            }
        } else {
            this.lockManager.deactivate();
        }
        // Cancels whatever notification this app posted under id 1.
        this.notificationManager.cancel(1);
        this.registerConfigCallbacks();
        if (this.session != null) {
            this.session.onResumeContent();
        }
        this.screenManager.resumeTopScreen();
        return null;
    }

    public void onActionWithButton(final Action action, final FormField formField) {

    }

    protected String getIntegratedScreenName() {
        return this.getDefaultScreenName();
    }

    /**
     * Closing an alert resets the top screen of the stack.
     */
    @Override
    public void onAlertDismissed() {
        this.screenManager.resetTopScreen();
    }

    public boolean isLockActive() {
        return this.lockManager.isActive();
    }

    private void dismissSessionWarning(final FormField formField) {
        this.setBusy(true);
    }

    private void dismissReauthDialog(final FormField formField) {
        this.setBusy(true);
    }

    /**
     * The alert's title is getLogoutMessage; shouldLockOnResume compares currentMessage with that
     * same string and doesn't lock while this alert is up. Tapping CONTINUE runs
     * dismissReauthDialog.
     */
    private void showReauthDialog() {
        final ArrayList<FormField> buttons = new ArrayList<FormField>();
        final FormField title = new FormField();
        title.title = SdkCore.appCallbacks.getLocalizedString("CONTINUE");
        title.color = "lightBlue";
        title.clickActionListener = new ViewBinder() {
            public void bindField(final FormField formField) {
                MainActivity.this.dismissReauthDialog(formField);
            }
        };
        buttons.add(title);
        this.showAlertView(this.getLogoutMessage(), null,
                SdkCore.appCallbacks.getLocalizedString("We'll be ready whenever you are. Please Re-Authenticate to continue"),
                null, buttons, false, null);
    }

    /**
     * Picks the first screen by name: the default screen when no user is found, the integrated
     * screen for an integrated transition, the dashboard for biometric users, and the default
     * screen otherwise. When an external integration is active, the activity finishes but the
     * default name is still looked up and returned. The biometrics branch resets the lock and sets
     * needsInit so the next resume locks the dashboard. The result is null when findScreen doesn't
     * know the name.
     */
    private Screen resolveInitialScreen() {
        String screenName = this.getDefaultScreenName();
        final User user = SdkCore.trackingHelper.getUser();
        if (user != null) {
            if (this.isIntegratedTransition()) {
                SdkLogger.logInfo(this, "Initializing application: Integrated Transition");
                screenName = this.getIntegratedScreenName();
            } else if (this.isExternalIntegrationActive()) {
                SdkLogger.logInfo(this, "Initializing application: External Integration Active");
                this.finish();
            } else if (user.hasBiometricsEnabled()) {
                SdkLogger.logInfo(this, "Initializing application: Biometrics Enabled");
                this.lockManager.reset();
                this.needsInit = true;
                screenName = this.getDashboardScreenName();
            } else {
                SdkLogger.logInfo(this, "Initializing application: Default Screen");
                if (!SdkHelpers.isSdkMode()) {
                    User.logOutBackgroundTasks();
                }
                screenName = this.getDefaultScreenName();
            }
        } else {
            SdkLogger.logInfo(this, "Initializing application: no user session found");
        }
        SdkLogger.logInfo(this, "Initializing application with Screen name: " + screenName);
        return SdkCore.trackingHelper.findScreen(screenName);
    }

    /**
     * Reapplies fonts to the open dialog's title, each radio option and its button after a
     * font-scale change. Each view is looked up and skipped when absent, and nothing happens
     * without a dialog.
     */
    private void applyDialogFonts() {
        final Dialog dialog = this.dialog;
        if (dialog == null) {
            return;
        }
        final TextView titleView = (TextView) dialog.findViewById(ViewIds.dialogTitle);
        if (titleView != null) {
            FontStyle.setFont(titleView, FontStyles.fontForStyle("medium_font_medium_size"));
        }
        final ViewGroup options = (RadioGroup) this.dialog.findViewById(ViewIds.dialogOptions);
        if (options != null) {
            for (int i = 0; i < options.getChildCount(); i++) {
                final View child = options.getChildAt(i);
                if (child instanceof RadioButton) {
                    FontStyle.setFont((RadioButton) child, FontStyles.regularFont().withMediumBodySize(this));
                }
            }
        }
        final TextView buttonView = (TextView) this.dialog.findViewById(ViewIds.dialogButton);
        if (buttonView != null) {
            FontStyle.setFont(buttonView, FontStyles.regularFont());
        }
    }

    /**
     * Decodes the background drawable and scales it to the screen width and the backgroundHeight
     * dimension. The decoded original is recycled only when scaling returned a different bitmap;
     * if scaleToSize hands back the same object, recycling it would free the bitmap that is kept.
     */
    private void loadBackgroundBitmap() {
        final Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), Drawables.background);
        this.scaledBackground = BitmapUtils.scaleToSize(bitmap, this.getResources().getDisplayMetrics().widthPixels,
                this.getDimensionPx(DimenRes.backgroundHeight));
        if (this.scaledBackground != bitmap) {
            bitmap.recycle();
        }
    }

    /**
     * Returns false in SDK mode and, after running the onIntegratedTransition hook, for an
     * integrated transition. It returns true when the app was never initialized or when the saved
     * locale differs from the current one lower-cased; for example, en_US becomes "en_us", and a
     * saved "fr_fr" then resets the config expiry and blocks. Otherwise it blocks only when the
     * config is older than seven days.
     */
    private boolean shouldBlockForInit() {
        if (SdkHelpers.isSdkMode()) {
            return false;
        }
        if (this.isIntegratedTransition()) {
            this.onIntegratedTransition();
            return false;
        }
        if (!this.appPreferences.isInitialized()) {
            return true;
        }
        if (!this.appPreferences.getSavedLocale().equals(SdkHelpers.getLocale().toString().toLowerCase(Locale.ENGLISH))) {
            this.resetConfigExpiry();
            return true;
        }
        return ConfigExpiry.isExpired(7, TimeUnit2.DAYS);
    }

    /**
     * Locks only outside SDK mode, for a user with biometrics enabled, and only when none of the
     * following holds: an outside activity was launched, the logout alert is showing, a
     * consultation is in progress, logout is suppressed, or a permission screen, permission
     * request or activity result is pending. Any one of these returns false.
     */
    private boolean shouldLockOnResume() {
        final String alertTitle = this.currentMessage;
        final boolean showingLogoutAlert = alertTitle != null && alertTitle.equals(this.getLogoutMessage());
        if (!SdkHelpers.isSdkMode()) {
            final User user = SdkCore.currentUser;
            if (user != null && user.hasBiometricsEnabled() && !this.isExternalLaunch && !showingLogoutAlert
                    && !SdkCore.consultInProgress && !this.suppressLogout
                    && !this.permissionsScreenActive && !this.permissionPending && !this.awaitingActivityResult) {
                return true;
            }
        }
        return false;
    }

    /**
     * A session counts as expired only when a logout time is set and has passed, the user exists
     * without biometrics, and the top screen isn't an AuthScreen. For example, a logout time of
     * 1000 ms checked at 1500 ms expires it. The logout time is cleared to -1 whether or not it
     * expired.
     */
    private void checkSessionExpiry() {
        final long logoutTime = this.appPreferences.getLogoutTime();
        final User user;
        final boolean expired = logoutTime != -1L && System.currentTimeMillis() > logoutTime
                && (user = SdkCore.currentUser) != null && !user.hasBiometricsEnabled()
                && !(this.screenManager.getTopController() instanceof AuthScreen);
        if (expired) {
            this.logOut(false);
            this.handleSessionExpired();
        }
        this.appPreferences.setLogoutTime(-1L);
    }

    /**
     * The current alert is dismissed, and the re-authentication alert is shown only after the
     * dismissal finishes. A biometric user is locked with lock(false), while any other user is
     * sent back to the start screen through logOut.
     */
    private void handleSessionExpired() {
        this.dismissAlert();
        this.dismissAlertThen(false, () -> this.showReauthDialog());
        final User user = SdkCore.currentUser;
        if (user != null) {
            if (user.hasBiometricsEnabled()) {
                this.lockManager.lock(false);
            } else {
                this.logOut(false);
            }
        }
    }

    /**
     * Runs on creation and after each font-scale change, so the status label's font and padding
     * follow the current scale.
     */
    private void applyLayoutPadding() {
        FontStyle.setFont(this.statusLabel, FontStyles.regularFont());
        final int padding = this.getDimensionPx(DimenRes.statusPadding);
        this.statusLabel.setPadding(padding, padding, padding, this.getDimensionPx(DimenRes.statusBottomPadding));
    }

    /**
     * The isPublic flag goes to ImageLoader unchanged.
     */
    public void loadImageInto(final String url, final ImageView imageView, final ImageOptions imageOptions, final boolean isPublic) {
        ImageLoader.load(this, url, imageView, imageOptions, isPublic);
    }

    /**
     * Looks through each ScrollHeaderScreen on the stack for a ConsultVideoScreen child whose
     * screen_data JSON has a video_auth_details object with a key equal to content. For example,
     * content "42" matches {"video_auth_details": {"42": {...}}}. The first match builds a
     * VideoVisitScreen over that child's Screen and returns.
     */
    public void launchVideoConsult(final String content) {
        SdkLogger.logInfo(this, "findAndLaunchVideoConsult called, consult_id: " + content);
        try {
            for (final FormController formController : this.screenManager.controllers) {
                if (!(formController instanceof ScrollHeaderScreen)) {
                    continue;
                }
                for (final FormController childScreen : ((ScrollHeaderScreen) formController).childScreens) {
                    if (!(childScreen instanceof ConsultVideoScreen)) {
                        continue;
                    }
                    final Object value = childScreen.screen.data.get("screen_data");
                    if (value == null || !(value instanceof JSONObject)) {
                        continue;
                    }
                    final JSONObject authDetails = ((JSONObject) value).optJSONObject("video_auth_details");
                    if (authDetails == null || authDetails.names() == null) {
                        continue;
                    }
                    SdkLogger.logInfo(this, "findAndLaunchVideoConsult, authDetails: " + authDetails);
                    for (int i = 0; i < authDetails.names().length(); i++) {
                        if (!authDetails.names().optString(i).equals(content)) {
                            continue;
                        }
                        final VideoVisitScreen videoScreen = new VideoVisitScreen();
                        videoScreen.screen = childScreen.screen;
                        videoScreen.activity = this;
                        videoScreen.attachActivity(this);
                        this.screenManager.getPlaceholderRouter();
                        videoScreen.onScreenEvent(null);
                        // With no session, the new screen becomes the session right away. A
                        // session that isn't in a call is ended first, and the new one starts in
                        // the end callback. A session in a call is left alone, and the new screen
                        // is dropped.
                        final VideoVisitScreen currentSession = this.session;
                        if (currentSession != null) {
                            if (!currentSession.inCall) {
                                currentSession.endVideoCall(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.this.session = videoScreen;
                                        MainActivity.this.session.onScreenLoaded(ScreenEventType.LAUNCH_VIDEO_ROOM, null);
                                    }
                                });
                            }
                        } else {
                            this.session = videoScreen;
                            videoScreen.onScreenLoaded(ScreenEventType.LAUNCH_VIDEO_ROOM, null);
                        }
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            SdkLogger.logError(this, "findAndLaunchVideoConsult, error: " + ex.getMessage());
        }
    }

    /**
     * The top controller receives the action even when it is null; an open modal is hidden first
     * so the action runs on the underlying screen.
     */
    public void handleLinkForAction(Action action) {
        if (action == null) SdkLogger.logInfo(this, "handleLinkForAction, action: " + "null");
        else
        SdkLogger.logInfo( this, "handleLinkForAction, action: " + " type: " + action.type + " ,value: " + action.value );
        this.screenManager.hideModalNow();
        FormController topController = this.screenManager.getTopController();
        if (topController != null) {
            topController.handleAction(action, null, false);
        }
    }

    /**
     * status is the action type, and actionParams must not be null. A "url" action gets showHUD
     * set to true. Three mobile_url paths get special handling: the forgot-password link logs out
     * a signed-in user; the video link sets value and message; the retail registration link logs
     * out, resumes the lock, and resumes it again 2.5 seconds later before setting value and
     * message. The remaining params are then parsed into an Action.
     */
    public void handleReceivedAction(final String status, final JSONObject actionParams, final boolean isFromPush) {
        final String mobileUrl = actionParams.optString("mobile_url");
        SdkLogger.logInfo(this, "handleReceivedAction, actionType: " + status + ", mobileUrl: " + mobileUrl + ", actionParams: " + actionParams.toString() + ", isFromPush: " + isFromPush);
        if (status.equalsIgnoreCase("url")) {
            try {
                actionParams.put("showHUD", true);
            } catch (Exception ex3) {
                SdkLogger.logError(this, "handleReceivedAction, error: " + ex3.getMessage());
            }
        }
        if (mobileUrl.contains("screens/authentication/forgot_password_token")) {
            SdkCore.trackingHelper.getUser();
            if (SdkCore.currentUser != null) {
                this.logOut(false);
            }
        } else if (mobileUrl.contains("screens/one_click_video")) {
            try {
                actionParams.put("value", mobileUrl);
                actionParams.put("message", SdkCore.appCallbacks.getLocalizedString("Loading your video visit."));
            } catch (Exception ex2) {
                SdkLogger.logError(this, "handleReceivedAction, error: " + ex2.getMessage());
            }
        } else if (mobileUrl.contains("screens/retail_registration/type_selection")) {
            SdkCore.trackingHelper.getUser();
            if (SdkCore.currentUser != null) {
                this.logOut(false);
                this.lockManager.resume();
                // A second resume of the lock is posted 2500 ms later through the activity's
                // handler.
                this.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.androidLockScreenHelper();
                    }
                }, 2500L);
            }
            try {
                actionParams.put("value", mobileUrl);
                actionParams.put("message", SdkCore.appCallbacks.getLocalizedString( "Loading retail conversion." ));
            } catch (JSONException ex) {
                SdkLogger.logError(this, "handleReceivedAction, error: " + ex.getMessage());
            }
        }
        // An empty status sends nothing. The parsed action falls back to mobile_url as its value,
        // keeps the full params as data, and takes status as its type.
        if (!TextUtils.isEmpty(status)) {
            final Action parseAction = ScreenLoader.parseAction(actionParams);
            if (TextUtils.isEmpty(parseAction.value)) {
                if (!TextUtils.isEmpty(mobileUrl)) {
                    parseAction.value = mobileUrl;
                }
            }
            parseAction.data = actionParams;
            parseAction.type = status;
            this.handleLinkForAction(parseAction);
        }
    }

    private void androidLockScreenHelper() {
        this.lockManager.resume();
    }

    /**
     * Maps the animator's current value onto the overlay's alpha.
     */
    private void onFadeUpdate(final ValueAnimator valueAnimator) {
        this.frameContainer.setAlpha((Float) valueAnimator.getAnimatedValue());
    }

    public void onActionReceived(final Action action) {

    }

    public void onLongPressBack() {

    }

    /**
     * When push is enabled, the hidden main content is made visible again and its top controller
     * gets an OTHER load event before the fade starts. The overlay fades from alpha 1 to 0 over
     * 250 ms. The end listener, added right after start, removes its views, hides it and clears
     * blockingVisible so a new blocking screen may be shown.
     */
    public void animateBlockingScreenOut() {
        if (SdkCore.isPushEnabled) {
            this.screenManager.getContentLayout().setVisibility(View.VISIBLE);
            this.screenManager.controllers.peek().onScreenLoaded(ScreenEventType.OTHER, null);
        }
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        ofFloat.setDuration(250L);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                MainActivity.this.onFadeUpdate(valueAnimator);
            }
        });
        ofFloat.start();
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                MainActivity.this.frameContainer.removeAllViews();
                MainActivity.this.frameContainer.setVisibility(View.GONE);
                MainActivity.this.blockingVisible = false;
            }
        });
    }

    /**
     * Marks an outside launch so the resume that follows doesn't lock the app; onResume clears the
     * mark again.
     */
    @Override
    public void startActivity(final Intent intent) {
        this.isExternalLaunch = true;
        super.startActivity(intent);
    }

    /**
     * Same marking as startActivity, for launches that wait for a result.
     */
    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        this.isExternalLaunch = true;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Removes the lock, modal, error, saved field values and background tasks, then pushes the
     * default screen. Whether to show the nav bar is decided before the push: only when not
     * animated and the current top is a ScrollHeaderScreen, after which the nav bar is shown for
     * the newly pushed top.
     */
    public void resetToStartScreen(final boolean animated, final Runnable pendingRunnable) {
        if (this.isLockActive()) {
            this.lockManager.deactivate();
        }
        this.screenManager.hideModalWith(false);
        this.clearError();
        if (this.presenter != null) {
            this.presenter.refresh();
        }
        this.screenManager.savedFieldValues.clear();
        User.logOutBackgroundTasks();
        final FormController screenByName = Screen.loadScreenByName(this, this.getDefaultScreenName());
        boolean showNavBar = false;
        if (!animated) {
            if (this.screenManager.controllers.peek() instanceof ScrollHeaderScreen) {
                showNavBar = true;
            }
        }
        if (screenByName != null) {
            this.screenManager.pushScreen(screenByName, animated, pendingRunnable, null);
        }
        if (showNavBar) {
            this.screenManager.showNavBar(this.screenManager.controllers.peek());
        }
        this.pendingConsultId = -1;
        this.cachedBitmap = null;
    }

    /**
     * Marking the app uninitialized before showing the screen keeps shouldBlockForInit returning
     * true on later resumes until the initialized flag is set back.
     */
    public void showBlockingScreenIfNeeded() {
        if (!this.blockingVisible) {
            final Screen screen = SdkCore.trackingHelper.findScreen("BlockingScreen");
            if (screen != null) {
                this.appPreferences.setInitialized(false);
                this.showBlockingScreen(screen);
            }
        }
    }

    /**
     * Builds a separate stack over frameContainer for this one screen and runs the same steps as a
     * pushed screen: add the view, bind the data, prepare, then load it with BLOCKING_SCREEN. With
     * push enabled, the main content is hidden behind it.
     */
    public void showBlockingScreen(final Screen screen) {
        if (screen == null) {
            return;
        }
        this.blockingVisible = true;
        SdkLogger.logInfo(this, "showBlockingScreen: " + screen.name + " | " + screen.osController);
        final FormController blockingController = this.viewState.createController(screen.osController);
        this.frameContainer.setVisibility(View.VISIBLE);
        this.frameContainer.setAlpha(1.0f);
        final NavExternalActions actions = new NavExternalActions(this, this, this, this, this, this, this, this);
        final ScreenStackController blockingStack = new ScreenStackController(actions, this.frameContainer);
        blockingStack.addScreenView(blockingController);
        blockingController.bindScreenData(screen);
        blockingStack.prepareToController(blockingController);
        blockingController.onScreenLoaded(ScreenEventType.BLOCKING_SCREEN, null);
        if (SdkCore.isPushEnabled) {
            this.screenManager.getContentLayout().setVisibility(View.GONE);
        }
    }

    /**
     * The same string is the title of the re-authentication alert and the value shouldLockOnResume
     * compares with currentMessage.
     */
    public String getLogoutMessage() {
        return SdkCore.appCallbacks.getLocalizedString("You were logged out due to inactivity");
    }

    /**
     * Passes the animation flag straight to resetToStartScreen; nothing else is cleared.
     */
    public void logOut(final boolean animated) {
        this.resetToStartScreen(animated, null);
    }

    /**
     * Posts its work to the handler, so it can be called from any thread. It fills the overlay
     * like showBlockingScreen but leaves blockingVisible unset and loads with SSL_ERROR.
     */
    public void showInvalidSslPinScreen() {
        final NavExternalActions actions = new NavExternalActions(this, this, this, this, this, this, this, this);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                final Screen screen = SdkCore.trackingHelper.findScreen("AuthorizationInvalidSSLPin");
                final FormController pinController = MainActivity.this.viewState.createController(screen.osController);
                MainActivity.this.frameContainer.setVisibility(View.VISIBLE);
                final ScreenStackController pinStack = new ScreenStackController(actions, MainActivity.this.frameContainer);
                pinStack.addScreenView(pinController);
                pinController.bindScreenData(screen);
                pinStack.prepareToController(pinController);
                pinController.onScreenLoaded(ScreenEventType.SSL_ERROR, null);
                if (SdkCore.isPushEnabled) {
                    MainActivity.this.screenManager.getContentLayout().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns at once when the message is empty. The close button (default title "No") is added
     * first; a second button is then put at index 0, so the order is [call or video, close].
     * Cancelled gets a call button; any other status gets a video button only when videoTitle is
     * given. status must not be null.
     */
    public void showConsultAlert(final int consultationId, final String closeTitle, final String videoTitle, final String alertTitle, final String status, final String message, final String token) {
        if (message == null || message.isEmpty()) {
            return;
        }
        final ArrayList<FormField> buttons = new ArrayList<FormField>();
        String closeButtonTitle;
        if (closeTitle == null || closeTitle.isEmpty()) {
            closeButtonTitle = SdkCore.appCallbacks.getLocalizedString("No");
        }
        else {
            closeButtonTitle = closeTitle;
        }
        final FormField closeButton = new FormField();
        closeButton.title = closeButtonTitle;
        closeButton.color = "gray";
        closeButton.image = "icn-close-white";
        closeButton.clickActionListener = new ViewBinder() {
            public void bindField(final FormField formField) {
                MainActivity.this.setBusy(true);
            }
        };
        buttons.add(closeButton);
        if (status.equalsIgnoreCase("Cancelled")) {
            final FormField callButton = new FormField();
            // The call action's value is the string from getMemberEmail, the same string that
            // fills the %s in the button title.
            final AppCallbacks callbacks = SdkCore.appCallbacks;
            callButton.title = callbacks.getLocalizedString("Call %s", callbacks.getMemberEmail());
            callButton.color = "purple";
            callButton.image = "icn-phonenumber";
            callButton.clickActionListener = new ViewBinder() {
                public void bindField(final FormField formField) {
                    MainActivity.this.setBusy(true);
                    final Action action = new Action();
                    action.type = "call";
                    action.value = SdkCore.appCallbacks.getMemberEmail();
                    MainActivity.this.screenManager.getTopController().runAction(action, null);
                }
            };
            buttons.add(0, callButton);
        }
        else {
            if (videoTitle != null && !videoTitle.isEmpty()) {
                final FormField videoButton = new FormField();
                videoButton.title = videoTitle;
                videoButton.color = "purple";
                videoButton.image = "icn-videocamera";
                videoButton.clickActionListener = new ViewBinder() {
                    public void bindField(final FormField formField) {
                        MainActivity.this.setBusy(true);
                        // Without a token, the consultation is looked up in the stack by its id.
                        // With a token, a url action for the video path carries it in its data; a
                        // failure to add the token is ignored.
                        if (token == null) {
                            MainActivity.this.launchVideoConsult("" + consultationId);
                        }
                        else {
                            final Action action = new Action();
                            action.type = "url";
                            action.value = "screens/one_click_video";
                            final JSONObject data = new JSONObject();
                            action.data = data;
                            try {
                                data.putOpt("token", token);
                            }
                            catch (Exception ex) {}
                            MainActivity.this.screenManager.getTopController().runAction(action, null);
                        }
                    }
                };
                buttons.add(0, videoButton);
            }

        }
        // The new alert is shown only after the current one has been dismissed, so the two never
        // overlap.
        this.dismissAlertThen( false, new ActivityBase.DismissCallback() {
            @Override
            public void onDismissed() {
                MainActivity.this.showAlertView(alertTitle, null, message, null, buttons, false, null);
            }
        } );
    }

    /**
     * Shows title and body in an alert, then starts HudRequestTask, which posts to action.value
     * with hashMap as the request parameters. action must not be null.
     */
    public void postHudRequest(final FormController formController, final String title, final String body, final HashMap hashMap, final Action action, final FormField formField) {
        this.showAlertView(title, null, body, null, null, true, null);
        new HudRequestTask(formController, formField, hashMap).execute(new String[] { action.value });
    }

    /**
     * The Log out button takes the bar color of the top screen. Tapping it closes the alert,
     * resets to the start screen with animation and reports onLoginChanged(TRUE) to the app
     * callbacks when they exist.
     */
    public void confirmLogout() {
        final ArrayList<FormField> buttons = new ArrayList<FormField>();
        final FormField title = new FormField();
        title.title = SdkCore.appCallbacks.getLocalizedString("Log out");
        title.color = this.screenManager.getTopController().screen.barColor;
        // Fall back to light blue when the screen has no usable bar color
        if (title.color.isEmpty() || title.color.equals("white")) {
            title.color = "lightBlue";
        }
        title.clickActionListener = new ViewBinder() {
            public void bindField(final FormField formField) {
                MainActivity.this.setBusy(true);
                MainActivity.this.dismissAlert();
                MainActivity.this.logOut(true);
                if (SdkCore.appCallbacks != null) {
                    SdkCore.appCallbacks.onLoginChanged(Boolean.TRUE);
                }
            }
        };
        buttons.add(title);
        this.showAlertView(SdkCore.appCallbacks.getLocalizedString("Are you sure?"), null, null, this.getResources().getString(android.R.string.cancel), buttons, false, null);
    }

    /**
     * In SDK mode the first loaded screen replaces the resolved one, and the activity finishes
     * when none are loaded. Outside SDK mode a null screen falls back to the default name after
     * background tasks are logged out. The palette registry is set before onScreenLoaded runs, and
     * frameContainer is hidden last, once the first screen is in place.
     */
    protected void initializeFirstScreen() {
        Screen screen = this.resolveInitialScreen();
        if (SdkHelpers.isSdkMode()) {
            if (SdkCore.trackingHelper.screens.size() == 0) {
                this.finish();
                return;
            }
            screen = (Screen) SdkCore.trackingHelper.screens.get(0);
        }
        this.onBeforeFirstScreen();
        if (screen == null) {
            if (SdkHelpers.isSdkMode()) {
                this.finish();
                return;
            }
            User.logOutBackgroundTasks();
            screen = SdkCore.trackingHelper.findScreen(this.getDefaultScreenName());
        }
        final FormController firstController = this.viewState.createController(screen.osController);
        firstController.screen = screen;
        this.screenManager.addScreenView(firstController);
        // In SDK mode, the stored configStore event is handed to the first controller as its
        // pending event.
        if (SdkHelpers.isSdkMode()) {
            final ActionEvent pendingEvent = SdkCore.configStore;
            if (pendingEvent != null) {
                firstController.pendingEvent = pendingEvent;
            }
        }
        PaletteRegistry.init(new PaletteLoader(SdkCore.trackingHelper));
        // An SDK-mode video visit skips binding, preparing and the nav bar. It becomes the session
        // on a transparent root with the header hidden, and the host fields are set directly.
        if (SdkHelpers.isSdkMode() && firstController instanceof VideoVisitScreen) {
            this.findViewById(ViewIds.rootLayout).setBackgroundColor(Color.TRANSPARENT);
            final View header = this.screenManager.getContainerView().findViewById(ViewIds.headerView);
            header.setVisibility(View.GONE);
            if (SdkCore.isPushEnabled) {
                header.setContentDescription(this.getResources().getString(StringIds.headerDescription));
            }
            firstController.activity = this;
            firstController.host = this;
            this.session = (VideoVisitScreen) firstController;
        } else {
            firstController.bindScreenData(screen);
            this.screenManager.prepareToController(firstController);
            this.screenManager.showNavBar(firstController);
        }
        firstController.onScreenLoaded(ScreenEventType.APP_INITIALIZATION, null);
        this.frameContainer.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless SdkCore.analyticsEnabled is set. Each press then handles only the first
     * applicable layer: keyboard, panel, visible dialog, error banner, modal (unless its child
     * stack is waiting), video session, or a poppable screen above the first. After that, SDK mode
     * finishes the activity and the app otherwise moves to the back.
     */
    @Override
    public void onBackPressed() {
        if (!SdkCore.analyticsEnabled) {
            return;
        }
        this.onTouchEnded();
        if (SdkHelpers.hideKeyboardAndClearFocus(this)) {
            return;
        }
        if (this.panelShown) {
            this.setBusy(false);
        }
        else if (this.controller.getState() == DialogController.DialogState.VISIBLE) {
            this.dismissAlert();
        }
        else if (this.isErrorVisible()) {
            this.clearError();
        }
        else if (this.screenManager.hasModal() && !this.isBackNavigationBlocked()) {
            this.screenManager.goBack();
        }
        else if (this.session != null) {
            this.session.handleBack();
        }
        else if (this.hasMultipleScreens(this.screenManager) && this.screenManager.getTopController().canGoBack()) {
            if (this.screenManager.getTopController().isPoppable()) {
                this.screenManager.popScreen(true, false, null);
            }
        }
        else if (SdkHelpers.isSdkMode()) {
            this.finish();
        }
        else {
            this.moveTaskToBack(true);
        }
    }

    /**
     * True only for a stack deeper than one with a top controller.
     */
    private Boolean hasMultipleScreens(final ScreenStackController screenStackController) {
        return screenStackController.getStackSize() > 1 && screenStackController.getTopController() != null;
    }

    /**
     * Callers check hasModal first, so modalController is expected to be set here. Back is blocked
     * when the modal's own stack holds more than one screen and its top reports isPending.
     */
    private Boolean isBackNavigationBlocked() {
        final FormController modalController = this.screenManager.modalController;
        final ScreenStackController childStack = modalController.childStack;
        if (childStack != null && this.hasMultipleScreens(childStack)) {
            return modalController.childStack.getTopController().isPending();
        }
        return Boolean.FALSE;
    }

    /**
     * The new scale is the system font_scale times the display density; for example, 1.15 × 2.0
     * gives 2.3. Any difference from SdkCore.currentFontScale, which onCreate seeds with
     * scaledDensity, posts onFontScaleChanged to the handler. The refresh therefore runs after the
     * configuration change has been handled.
     */
    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        SdkCore.defaultFontScale = this.getResources().getDisplayMetrics().density;
        final float fontScale = Settings.System.getFloat(this.getContentResolver(), "font_scale", 1.0f) * this.getResources().getDisplayMetrics().density;
        final int fontScaleChanged = (SdkCore.currentFontScale != fontScale) ? 1 : 0;
        SdkCore.currentFontScale = fontScale;
        if (fontScaleChanged != 0) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.onFontScaleChanged();
                }
            });
        }
    }

    /**
     * The action-bar feature is requested before setContentView, as Android requires, and the bar
     * is hidden again at once. FLAG_SECURE is added when the secureWindow resource is true. The
     * saved consultation id is cleared on each create. The SDK is set up when no app callbacks
     * exist yet, and onBeforeInit must run before the session timer's thread is started.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        if (this.getResources().getBoolean(BoolResources.secureWindow)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        SdkCore.defaultFontScale = this.getResources().getDisplayMetrics().density;
        SdkCore.currentFontScale = this.getResources().getDisplayMetrics().scaledDensity;
        this.appPreferences.setConsultationId(-1L);
        if (SdkCore.appCallbacks == null) {
            MembersSdk.getInstance(this);
            SdkCore.appCallbacks.onContextReady(this.getApplicationContext());
        }
        SdkCore.appCallbacks.onActionTriggered( EventCategory.ACTIVITY, this.getClass().getSimpleName() + " | onCreate()" );
        Translations.loadTranslations();
        this.loadBackgroundBitmap();
        MainActivity.current = this;
        this.setContentView(SdkLayoutIds.mainLayout);
        // The listener is registered both on the download task, for its SUCCESS result, and with a
        // new DownloadManager next to the task.
        final ConfigDownloadListener configDownloadListener = new ConfigDownloadListener(this);
        final DownloadTask configDownloadTask = new ConfigDownloadTask(this);
        configDownloadTask.addListener(configDownloadListener, DownloadResult.SUCCESS);
        final DownloadManager manager = new DownloadManager();
        manager.register(configDownloadListener);
        manager.register(configDownloadTask);
        this.applyTopBanner();
        this.onBeforeInit();
        this.sessionTimer.getThread().start();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.consultStatusReceiver, new IntentFilter("consult_status_intent"));
    }

    /**
     * Skips the banner when cachedPixelValue is null or the size counter is 0 or below. The banner
     * height and the main content's top margin are the same rounded value: counter × density, for
     * example 24 × 2.75 = 66 px. The status bar is tinted only when the app defines a
     * colorPrimaryDark color (an identifier of 0 means none), and any exception leaves the layout
     * as it was.
     */
    private void applyTopBanner() {

        try {
            if (SdkCore.cachedPixelValue == null || SdkCore.statusBarSizeCounter == 0 || SdkCore.statusBarSizeCounter < 0) {
                return;
            }
            SdkCore.rootView = this.getLayoutInflater().inflate( SdkCore.cachedPixelValue.intValue(), this.focusContainer, false);
            if (SdkCore.rootView != null) {
                this.focusContainer.addView(SdkCore.rootView);
                final int round = Math.round(SdkCore.statusBarSizeCounter * this.getResources().getDisplayMetrics().density);
                SdkCore.rootView.getLayoutParams().height = round;
                ((ViewGroup.MarginLayoutParams) this.mainContent.getLayoutParams()).topMargin = round;
                final int identifier = this.getResources().getIdentifier("colorPrimaryDark", "color", this.getPackageName());
                if (identifier != 0) {
                    final Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(this.getResources().getColor(identifier));
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Every layout pass stores the content height in SdkCore. Only a width change notifies
     * widthListener and refreshes the top nav bar, and lastWidth is updated afterwards so the same
     * width doesn't fire again.
     */
    protected void addLayoutListener() {
        this.mainContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                SdkCore.getInstance().contentHeight = MainActivity.this.mainContent.getHeight();
                final int width = MainActivity.this.mainContent.getWidth();
                if (width != MainActivity.this.lastWidth) {
                    if (MainActivity.this.widthListener != null) {
                        MainActivity.this.widthListener.onWidthChanged(width);
                    }
                    MainActivity.this.screenManager.refreshTopNavBar();
                    MainActivity.this.lastWidth = width;
                }
            }
        });
    }

    public void setWidthListener(final WidthListener widthListener) {
        this.widthListener = widthListener;
    }

    /**
     * Rebuilds the screens, lock overlay, status label, buttons and dialog fonts, lets the video
     * session detach its content, and asks the dialog controller to refresh what it shows.
     */
    private void onFontScaleChanged() {
        this.screenManager.refreshScreens();
        this.lockManager.reset();
        this.applyLayoutPadding();
        this.refreshButtons();
        this.applyDialogFonts();
        if (this.session != null) {
            this.session.onDetachContent();
        }
        this.controller.onVisibleRefresh();
    }

    public void setSuppressLogout(final boolean suppressLogout) {
        this.suppressLogout = suppressLogout;
    }

    @Override
    public MainActivity getActivity() {
        return this;
    }

    /**
     * The receivers are unregistered and the shared documents cleared before super.onDestroy; the
     * top screen gets onDestroyed after it.
     */
    @Override
    protected void onDestroy() {
        MainActivity.current = null;
        SdkHelpers.clearSharedDocuments(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.warningTimerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.logoutTimerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.consultStatusReceiver);
        super.onDestroy();
        if (this.screenManager != null && this.screenManager.getTopController() != null) {
            this.screenManager.getTopController().onDestroyed();
        }
    }

    /**
     * A long back press on a screen with progress above 0 and no modal asks to start over and uses
     * up the key. Otherwise the key goes to the default handling.
     */
    @Override
    public boolean onKeyLongPress(final int keyCode, final KeyEvent keyEvent) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK && this.screenManager.getTopController().screen.progress > 0 && !this.screenManager.hasModal()) {
            this.screenManager.confirmStartOver();
            handled = true;
        }
        else {
            handled = super.onKeyLongPress(keyCode, keyEvent);
        }
        return handled;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passes a low-memory warning on to the top screen only.
        this.screenManager.getTopController().onLowMemory();
    }

    /**
     * Resets the lock and sets needsInit so the next resume locks again. A forgot-password link
     * becomes a url action carrying its token. For example, ?token=ab12 gives
     * "screens/authentication/forgot_password_token?token=ab12", and a missing token leaves
     * "...?token=". Geofence and reading extras are handled next, and setIntent lets onResume read
     * the new intent.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.lockManager.reset();
        this.needsInit = true;
        final Uri data = intent.getData();
        SdkLogger.logWarning(this, "onNewIntent fired, intent data == null?: " + (data == null));
        if (data != null && data.getPath().contains("screens/authentication/forgot_password_token")) {
            String message;
            if ((message = data.getQueryParameter("message")) == null) {
                message = SdkCore.appCallbacks.getLocalizedString( "We are loading your request." );
            }
            String token;
            if ((token = data.getQueryParameter("token")) == null || token.isEmpty()) {
                token = "";
            }
            final Action action = new Action();
            action.type = "url";
            action.value = "screens/authentication/forgot_password_token?token=" + token;
            final HashMap hashMap = new HashMap();
            hashMap.put("token", token);
            hashMap.put("message", message);
            hashMap.put("value", action.value);
            this.screenManager.getTopController().handleActionWithParams(action, hashMap);
        }
        this.handleGeofenceIntent( intent );
        this.handleKinsaIntent( intent );
        this.setIntent( intent );
    }

    /**
     * Moves the temps.list extra into KinsaScreen.kinsaJson and removes it from the intent. Since
     * onResume passes getIntent on each resume, the removal means the data is taken only once.
     * Without a signed-in user the stored data is cleared.
     */
    private void handleKinsaIntent(final Intent intent) {
        if (intent == null ) {
            return;
        }
        if ( SdkCore.currentUser != null ) {
            String stringExtra = intent.getStringExtra( "temps.list" );
            if ( stringExtra != null ) {
                intent.removeExtra( "temps.list" );
                SdkLogger.logInfo( this, "app received Kinsa data: " + stringExtra );
                KinsaScreen.kinsaJson = stringExtra;
            }
        } else {
            KinsaScreen.kinsaJson = null;
        }
    }

    /**
     * Needs a non-empty notification name and a matching campaign. The event is tracked and
     * flushed only when a label is present, and the campaign's action, when it has one, runs on
     * the top screen.
     */
    private void handleGeofenceIntent( final Intent intent ) {
        String stringExtra = intent.getStringExtra( "intent_geofence_notification_name" );
        String stringExtra1 = intent.getStringExtra( "intent_geofence_label" );

        if (SdkCore.trackingHelper == null || stringExtra == null || stringExtra.isEmpty()) {
            return;
        }

        CampaignNotification campaignNotification = SdkCore.trackingHelper.findCampaign( stringExtra );
        if ( campaignNotification == null) {
            return;
        }
        if((SdkCore.appCallbacks != null && stringExtra1 != null) && (!stringExtra1.isEmpty())) {
            SdkCore.appCallbacks.trackEvent( "Geofence notification opened", stringExtra, stringExtra1 );
            SdkCore.flushPiwikEvents();
        }
        if (campaignNotification.action != null) {
            SdkLogger.logInfo( this, "executing geofence notification action: " + campaignNotification.action);
            this.screenManager.getTopController().handleAction( campaignNotification.action, null, true );
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkLogger.logInfo( this, "Activity PAUSED" );
        SdkCore.appCallbacks.onActionTriggered( EventCategory.ACTIVITY, "Activity PAUSED" );
        // Consultation status updates are received while the activity is in the background
        LocalBroadcastManager.getInstance(this).registerReceiver(this.consultStatusReceiver, new IntentFilter("consult_status_intent"));
        // The timer, lock, video session, top screen and location flow are paused before pending
        // events are flushed.
        this.sessionTimer.pause();
        MainActivity.isResumed = false;
        this.lockManager.pause();
        if (this.session != null) {
            this.session.onPauseContent();
        }
        this.screenManager.pauseTopScreen();
        this.stateManager.pause();
        SdkCore.flushPiwikEvents();
    }

    /**
     * The warning is shown after the current alert has been dismissed, not over it.
     */
    private void scheduleTimeoutWarning() {
        this.dismissAlertThen(false, () -> this.showTimeoutWarning());
    }

    /**
     * Skipped while the lock is showing or the stack is popping a screen. The Okay button takes
     * the top screen's bar color, falling back to light blue, and runs dismissSessionWarning.
     */
    private void showTimeoutWarning() {
        if (!this.isLockActive() && !this.screenManager.popping) {
            this.dismissAlert();
            final ArrayList<FormField> buttons = new ArrayList<FormField>();
            final FormField title = new FormField();
            title.title = SdkCore.appCallbacks.getLocalizedString( "Okay" );
            title.color = this.screenManager.getTopController().screen.barColor;
            // Fall back to light blue when the screen has no usable bar color
            if (title.color.isEmpty() || title.color.equals("white")) {
                title.color = "lightBlue";
            }
            title.clickActionListener = new ViewBinder() {
                public void bindField(final FormField formField) {
                    MainActivity.this.dismissSessionWarning(formField);
                }
            };
            buttons.add(title);
            this.showAlertView(this.getTimeoutMessage(), null, SdkCore.appCallbacks.getLocalizedString("Your session is about to time out. Tap here to extend your session."), null, buttons, false, null);
        }
    }

    /**
     * The flag passed in is stored as isExternalLaunch, which shouldLockOnResume reads.
     */
    @Override
    public void setAuthPromptVisible(final boolean isExternalLaunch) {
        this.isExternalLaunch = isExternalLaunch;
    }

    /** The blocking screen finished waiting: the app initializes its first screen. */
    public void onInitializationComplete() {
        this.onInitComplete.invoke();
    }

    /** The blocking screen's setup is done: it goes away and the app goes on. */
    public void proceed() {
        this.animateBlockingScreenOut();
    }

    /** Goes back from the options dialog shown over the screen (its cancel, or a choice that opened a screen). */
    public void popScreen() {
        this.dismissDialog();
    }

    public void setPermissionsScreenActive(final boolean active) {
        this.permissionsScreenActive = active;
    }

    /**
     * Public entry point used by the logout timer receiver.
     */
    public void expireSession() {
        this.handleSessionExpired();
    }

    public String getTimeoutMessage() {
        return SdkCore.appCallbacks.getLocalizedString("Hi! Are you still there?");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkLogger.logInfo(this, "Activity RESUMED");
        SdkCore.appCallbacks.onActionTriggered(EventCategory.ACTIVITY, "Activity RESUMED");
        // Any exception while unregistering the receiver is ignored.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.consultStatusReceiver);
        }
        catch (Exception ex) {}
        MainActivity.isResumed = true;
        // Returning from system settings keeps isExternalLaunch for this one resume and clears the
        // settings flag instead.
        if (!this.returningFromSettings) {
            this.isExternalLaunch = false;
        }
        else {
            this.returningFromSettings = false;
        }
        // The timer resumes before the touch reset, the pending waiting-room consultation is
        // opened, and the location flow resumes. The current intent is then checked for reading
        // data.
        this.sessionTimer.resume();
        this.onTouchEnded();
        this.consumeWaitingRoomId();
        this.stateManager.resume();
        this.handleKinsaIntent( getIntent() );
    }

    /**
     * WaitingRoomPollingService.consultationId of -1 means nothing is waiting. Any other id is
     * opened and then set back to -1, so it opens once.
     */
    private void consumeWaitingRoomId(){
        int id = WaitingRoomPollingService.consultationId;
        if(id == -1){
            return;
        }
        this.launchVideoConsult("" + id);
        WaitingRoomPollingService.consultationId = -1;
    }

    public String getDefaultScreenName() {
        return this.getResources().getString(StringIds.defaultScreenName);
    }

    /**
     * Prefers a screen named "Dashboard" when one is loaded and falls back to the other name
     * otherwise.
     */
    public String getDashboardScreenName() {
        return SdkCore.trackingHelper.findScreen("Dashboard") == null ? "MyGardafen" : "Dashboard";
    }

    /**
     * Closes the dialog and alert, resets the lock and sets needsInit, so the next resume may lock
     * again.
     */
    @Override
    protected void onStop() {
        this.dismissDialog();
        this.dismissAlert();
        this.lockManager.reset();
        this.needsInit = true;
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The field-loading state follows window focus; the stack may not exist yet when focus
        // first changes.
        if (this.screenManager != null) {
            this.screenManager.setFieldsLoading(hasFocus);
        }
    }

    /**
     * frameContainer holds the blocking and SSL-pin screens, so this is true whenever either
     * overlay is visible.
     */
    @Override
    public boolean isAuthPromptShowing() {
        return this.frameContainer.getVisibility() == View.VISIBLE;
    }

    public void onSafetyNetKey(final String key) {

    }

    public void onBeforeFirstScreen() {

    }

    protected void onIntegratedTransition() {

    }

    private void resetConfigExpiry() {
        ConfigExpiry.reset();
    }

    public boolean isLockActiveOrPending() {
        return this.isLockActive();
    }

    protected boolean isExternalIntegrationActive() {
        return false;
    }

    protected boolean isIntegratedTransition() {
        return false;
    }

    /**
     * The loaded screen list goes to onScreenListLoaded, and the remote config JSON goes to
     * applyRemoteConfig.
     */
    public void registerConfigCallbacks() {
        SdkCore.sessionStore.load(actionEvent -> this.onScreenListLoaded(actionEvent),
                jsonObject -> this.applyRemoteConfig(jsonObject));
    }

    /**
     * Downloaded screens replace matching ones on the stack as BACKGROUND_DOWNLOAD. The first
     * downloaded screen is then shown on the overlay, posted to the handler so the views change on
     * the UI thread.
     */
    private void onScreenListLoaded(final ActionEvent actionEvent) {
        final FormController topController = this.screenManager.getTopController();
        if (actionEvent != null && topController != null) {
            this.screenManager.refreshStackScreens( actionEvent.screens, topController, null, ScreenEventType.BACKGROUND_DOWNLOAD );
        }
        if (actionEvent != null && actionEvent.hasScreens()) {
            final Screen screen = actionEvent.screens.get(0);
            if (screen != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.showScreenOnUi(screen);
                    }
                });
            }
        }
    }

    /**
     * An empty key is ignored. Missing update fields fall back to false and 0, and the result is
     * posted to inAppUpdateStore.
     */
    private void applyRemoteConfig(final JSONObject config) {
        final String safetyNetKey = config.optString("safetynet_api_key");
        if (!safetyNetKey.isEmpty()) {
            this.onSafetyNetKey(safetyNetKey);
        }
        final JSONObject updateData = config.optJSONObject("in_app_update_data");
        if (updateData != null) {
            final InAppUpdateData inAppUpdateData = new InAppUpdateData(updateData.optBoolean("is_enabled"),
                    updateData.optInt("notification_threshold_days"), updateData.optBoolean("is_immediate_update_enabled"));
            this.inAppUpdateStore.postValue(inAppUpdateData);
        }
    }

    private void showScreenOnUi(final Screen screen) {
        this.showBlockingScreen(screen);
    }

    public void onActionLoaded(final Action action) {

    }

    /**
     * Sends a form's POST in the background and hands the result back to the form screen. The
     * pressed button gets onConfirm before the request and onDismiss after it.
     */
    public class HudRequestTask extends AsyncTask {
        private FormController screen;
        private FormField button;
        private HashMap params;

        public HudRequestTask(final FormController screen, final FormField button, final HashMap params) {
            this.screen = screen;
            this.button = button;
            this.params = params;
        }

        /**
         * array[0] is the request path, which is also recorded in the trace name. On success, the
         * response JSON is wrapped in an ActionEvent. On failure, the call's pair is returned as
         * it came, with the error expected as its second member.
         */
        protected Pair requestHud(final String... array) {
            final String value = array[0];
            PerfTracer.record( "HUDAPIRequest_" + value );
            final Pair makeApiCall = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, value, this.params, true);
            if ((Boolean) makeApiCall.first) {
                return new Pair<>(Boolean.TRUE, new ActionEvent(MainActivity.current, (JSONObject) makeApiCall.second));
            }
            return makeApiCall;
        }

        /**
         * The screen's success or error callback runs 300 ms later through the handler, after the
         * button has been dismissed.
         */
        protected void finishRequest(final Pair pair) {
            super.onPostExecute(pair);
            MainActivity.this.setBusy(true);
            if (button != null && button.view instanceof CtaButtonView) {
                ((CtaButtonView) button.view).onDismiss();
            }
            MainActivity.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((Boolean) pair.first) {
                        HudRequestTask.this.screen.onLoginSuccess((ActionEvent) pair.second);
                    }
                    else {
                        HudRequestTask.this.screen.onLoginError((ApiError) pair.second);
                    }
                }
            }, 300L);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (button != null && button.view != null && (button.view instanceof CtaButtonView)) {
                ((CtaButtonView)button.view).onConfirm();
            }
        }

        @Override
        protected Object doInBackground(Object[] args) {
            return this.requestHud((String[]) args);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.finishRequest((Pair) result);
        }
    }

    /**
     * Told the new width of the main content each time its layout width changes.
     */
    public interface WidthListener
    {
        void onWidthChanged(final int width);
    }

    /**
     * Finds the views of the layout, makes the screen stack over the main content and the helpers
     * of the activity (dialogs, location, lock, session timer), and listens for the session
     * timer's warning and logout.
     */
    protected void onBeforeInit() {
        this.bindViews();
        this.errorView = (TextView) this.findViewById(ViewIds.errorView);
        this.mainContent = (android.widget.FrameLayout) this.findViewById(ViewIds.mainContent);
        this.contentLayout = (android.widget.RelativeLayout) this.findViewById(ViewIds.contentLayout);
        this.frameContainer = (android.widget.FrameLayout) this.findViewById(ViewIds.frameContainer);
        this.focusContainer = (ViewGroup) this.findViewById(ViewIds.focusContainer);
        this.statusLabel = (TextView) this.findViewById(ViewIds.statusLabel);
        // Tapping the error banner clears it.
        this.errorView.setOnClickListener(view -> this.clearError());
        this.controller = new DialogController((ViewGroup) this.findViewById(ViewIds.dialog_content), this.contentLayout);
        this.stateManager = new app.ui.LocationFlow(this);
        this.lockManager = new AuthOverlayController(this);
        this.biometricHelper = new app.biometrics.BiometricHelper(this);
        this.sessionTimer = new SessionTimer(this);
        this.presenter = new MainActivityPoster(this);
        this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        final NavExternalActions actions = new NavExternalActions(this, this, this, this, this, this, this, this);
        // One stack serves the four alias fields below, so every name refers to the same object.
        this.screenManager = new app.base.ExternalActionsFormScreen(actions, this.mainContent);
        this.navigator = this.screenManager;
        this.navigationController = this.screenManager;
        this.screenStack = this.screenManager;
        this.stack = this.screenManager;
        this.applyLayoutPadding();
        // The session timer's broadcasts are received from here until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.warningTimerReceiver, new IntentFilter("warning_timer_intent"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.logoutTimerReceiver, new IntentFilter("logout_timer_intent"));
    }

    /** A search (registrations, drugs, allergies) failed: its message shows in the error banner. */
    public void showSearchResult(final String message) {
        this.showError(message);
    }

    /** Shows a message in the alert panel with an Okay button. */
    public void showMessage(final String message) {
        this.showAlertView(null, null, message, SdkCore.appCallbacks.getLocalizedString("Okay"), null, false, null);
    }

    /** Before a field's action runs: the keyboard closes and a shown error is cleared. */
    public void prepareForAction() {
        SdkHelpers.setKeyboardVisible(this, false);
        this.clearError();
    }

    /** Opens the video visit of an on-demand consultation that was just started. */
    public void startOnDemandConsult(final String consultId) {
        this.launchVideoConsult(consultId);
    }
}
