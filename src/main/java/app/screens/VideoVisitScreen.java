/*
 * Runs a video consultation screen. It looks up the consult id and video auth details, obtains the
 * required permissions, builds a VideoRoom in the activity's video container, and starts a
 * waiting-room polling service whose broadcasts update a status label. A Completed or Cancelled
 * status broadcast ends the call, as does confirming the exit dialog (reached from the hangup
 * button or back). endVideoCall and onCallFailed both reset the shared SdkCore session and
 * analytics flags, clear inCall and restore accessibility on the main content. The overlay of
 * consult fields is built from the room's second completion callback. The device location is
 * posted to a screen-provided URL when one exists.
 */
package app.screens;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.BaseBundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import threading.BackgroundRunner;
import app.base.FormController;
import app.base.ScreenStackController;
import app.navbar.ScreenEventType;
import app.format.GeoParams;
import api.ApiClient;
import app.support.AttrIds;
import app.support.ViewIds;
import resources.StringResource;
import tracing.ClickTracer;
import app.ui.ConfirmListener;
import app.ui.EventCategory;
import app.ui.FieldRow;
import app.ui.SdkLogger;
import app.ui.PermissionResultListener;
import app.ui.Permissions;
import app.ui.ScreenLoader;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;
import app.video.VideoConfig;
import app.video.room.Logger;
import app.video.room.VideoLogger;
import app.video.room.VideoRoom;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Dialog2;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.WaitingRoomPollingService;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.FormSlotView;
import com.gardafen.members.sdk.views.ViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoVisitScreen extends ConsultVideoScreen {

    /**
     * Set true when content is created, and set false by finishCall, onCallFailed and
     * leaveVideoCall.
     */
    public boolean inCall;
    private TextView statusText;
    private VideoRoom callView;
    private LinearLayout videoContainer;

    /**
     * First child screen of this screen. It supplies the bar color and the overlay fields, and
     * while it is null no overlay is built.
     */
    private Screen consultScreen;
    private Screen imageUploadScreen;
    private Screen helpModalScreen;
    /**
     * Not assigned in this class. It is dismissed on failure and when the overlay is built, and
     * when it is a CtaButtonView its spinner center seeds the VideoRoom offsets.
     */
    public ConfirmListener loadingView;
    /**
     * Replaced by the consult child screen's bar color when that color is non-empty. Used for the
     * exit dialog's Yes button.
     */
    private String barColor = "purple";
    /**
     * The exitButton field of the screen's exitDialog, kept so that onFieldAction can recognise a
     * tap on it by identity.
     */
    private FormField exitButtonField;
    /**
     * Name of the modal last opened from the room. The banner is hidden on close only when the
     * closing name matches it or either name is null.
     */
    private String lastFieldName;
    private FormSlotView scrollLayout;

    @Override
    public void onCreateContent(ScreenEventType event, HashMap inData) {
        super.onCreateContent(event, inData);
        inCall = true;

        FrameLayout container = activity.findViewById(ViewIds.videoRoomContainer);
        consultId = getConsultId();
        SdkLogger.logInfo(this, "consultId: " + consultId);
        if (consultId == -1) {
            SdkLogger.logError(this, "Error: consultId not found ");
            failVideoCall();
            return;
        }
        if (SdkHelpers.isSdkMode()) {
            // In SDK mode the consult id is also stored into SdkCore.lastErrorCode, cast to int.
            SdkCore.lastErrorCode = (int) consultId;
        }

        JSONObject videoAuthDetails = fetchVideoAuthDetails(consultId);
        if (videoAuthDetails == null) {
            SdkLogger.logError(this, "Error: videoAuthDetails not found ");
            failVideoCall();
            return;
        }

        final VideoConfig config = VideoConfig.fromJson(videoAuthDetails);
        if (config == null) {
            SdkLogger.logError(this, "Error: videoAuthDetails missing info");
            failVideoCall();
            return;
        }

        runWithLocationPermission(new Runnable() {
            @Override
            public void run() {
                int tintColor = ThemeColors.getPrimaryColor(context);
                // Only the first child screen is used. If its bar color is empty, the theme
                // primary color stays as the tint.
                if (screen.childScreens.size() > 0) {
                    consultScreen = screen.childScreens.get(0);
                    if (!consultScreen.barColor.isEmpty()) {
                        barColor = consultScreen.barColor;
                        tintColor = ThemeColors.resolveColor(context, consultScreen.barColor);
                    }
                }

                // Maps carrying conference_statistic go to the conference stats endpoint and all
                // others go to the video log endpoint. Nothing is sent while apiClient is null.
                VideoLogger.Callback callback = map -> {
                    if (SdkCore.apiClient != null) {
                        if (map.containsKey("conference_statistic")) {
                            SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST,
                                    "/api/v2/conference_stats", map, false);
                        } else {
                            SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST,
                                    "/video/log", map, false);
                        }
                    }
                };

                // Info and error messages go to SdkLogger. Every message, whatever its level, is
                // also logged as a UI event.
                Logger consultLog = new Logger() {
                    @Override
                    public void log(Logger.LogLevel2 level, String msg) {
                        if (level == Logger.LogLevel2.INFO) {
                            SdkLogger.logInfo(this, msg);
                        } else if (level == Logger.LogLevel2.ERR) {
                            SdkLogger.logError(this, msg);
                        }
                        SdkCore.appCallbacks.logEvent(EventCategory.UI, msg);
                    }
                };

                StringResource strings = (key, args) -> localize(key, args);
                // Room errors report through onCallFailed(true). Of the two completion callbacks,
                // the first dismisses a CtaButtonView loading view and the second tears down to
                // the overlay.
                callView = new VideoRoom.Builder(context)
                        .setContainer(container)
                        .setConfig(config)
                        .setTintColor(tintColor)
                        .setListener(callback)
                        .setLogger(consultLog)
                        .setStrings(strings)
                        .setErrorCallback(() -> reportError())
                        .setCompletionCallbacks(() -> dismissLoading(), () -> finishCall())
                        .setDelay(consultId)
                        .build();

                // Polling starts before setupCallbacks. setupCallbacks dereferences callView, so
                // it must come after the builder has run.
                startWaitingRoomPolling();
                setupCallbacks();

                activity.cancelAlarms();
                AppPreferences.Companion.getInstance().setAppLockout(-1L);

                // Location is requested last, after the room exists. requestLocation does nothing
                // unless canRequestLocation holds.
                requestLocation();
            }

            private String localize(String key, Object[] args) {
                return SdkCore.appCallbacks.localize(key, args);
            }

            private void reportError() {
                onCallFailed(true);
            }

            private void dismissLoading() {
                if (loadingView instanceof CtaButtonView) {
                    loadingView.onDismiss();
                }
            }

            // Hides the content layout at once and builds the overlay 500 ms later on the activity
            // handler. It also marks the call over and re-enables analytics.
            private void finishCall() {
                activity.getHandler().postDelayed(() -> buildLayout(), 500);
                activity.contentLayout.setVisibility(View.GONE);

                inCall = false;
                SdkCore.analyticsEnabled = true;
            }

            private void buildLayout() {
                buildVideoLayout();
            }

        }, new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.onDismiss();
                }
                onCallFailed(false);
            }
        });
    }

    @Override
    public void onDestroyContent() {
        super.onDestroyContent();
        SdkCore.isUserSessionActive = false;
        activity.onTouchEnded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes startWaitingRoomPolling by unregistering the status receiver and stopping the
        // polling service.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(statusReceiver);
        activity.stopService(new Intent(activity, WaitingRoomPollingService.class));
    }

    /**
     * Restores accessibility, turns analytics off and shows the banner, then asks the room to end
     * its session. leaveVideoCall runs with the callback once the session has ended. With callView
     * null, only the flag and banner changes happen and the callback never runs.
     */
    public void endVideoCall(final Runnable callback) {
        restoreAccessibility();

        SdkCore.analyticsEnabled = false;
        setBannerShown(true);
        setLoadingState(false);

        if (callView != null) {
            callView.endSession(() -> leaveVideoCall(callback));
        }
    }

    /**
     * Location is only requested or sent when there is a screen, a consult id other than -1, and a
     * send_location_url string in the screen data.
     */
    private boolean canRequestLocation() {
        return screen != null && consultId != -1 && getSendLocationUrl() != null;
    }

    /**
     * If the screen defines a dialog named exitDialog, that dialog is handed to dismissExitDialog
     * instead. Otherwise a generic alert is built with a Yes button in the bar color and a No
     * button.
     */
    private void showExitDialog() {
        for (Dialog2 d : screen.dialogs) {
            if (d.getName().equals("exitDialog")) {
                dismissExitDialog(d);
                return;
            }
        }

        ArrayList<FormField> buttons = new ArrayList<>();

        FormField fieldYes = new FormField();
        fieldYes.title = activity.getString(android.R.string.yes);
        fieldYes.color = barColor;
        // Yes marks the activity busy, runs the screen's exit actions and ends the call with no
        // callback.
        fieldYes.clickActionListener = new ViewBinder() {
            @Override
            public void bindField(FormField field) {
                activity.setBusy(true);
                runExitActions();
                endVideoCall(null);
            }
        };
        buttons.add(fieldYes);
        String msg = SdkCore.appCallbacks.localize("Are you sure you want to leave this Video visit?");
        activity.showAlertView(null, null, msg, activity.getString(android.R.string.no), buttons, false, null);
    }

    /**
     * Caches the dialog's first exitButton field. A previous cache survives if the dialog has
     * none. While the room is missing or not configured, that field's action value is rewritten to
     * "dismiss" before the dialog is set as screen data.
     */
    private void dismissExitDialog(Dialog2 dialog) {
        for (FormField f : dialog.getFields()) {
            if (f.name.equals("exitButton")) {
                exitButtonField = f;
                break;
            }
        }
        if (exitButtonField != null && (callView == null || !callView.isConfigured())) {
            exitButtonField.action.value = "dismiss";
        }
        activity.setScreenData(this, dialog);
    }

    /**
     * Unwinds the call state. It shows the localized error only when showError is true, dismisses
     * the loading view, shows the banner, and ends the user session. In a standalone SDK activity
     * it then finishes the activity.
     */
    private void onCallFailed(boolean showError) {
        if (showError) {
            String msg = SdkCore.appCallbacks.localize("Error connecting to video call. Please try again later.");
            activity.showError(msg);
        }
        if (loadingView != null) {
            loadingView.onDismiss();
        }
        setBannerShown(true);
        setLoadingState(false);
        SdkCore.isUserSessionActive = false;
        activity.onTouchEnded();

        // Clearing the context session together with inCall and the analytics flag mirrors the
        // reset in leaveVideoCall.
        context.session = null;
        inCall = false;
        SdkCore.analyticsEnabled = true;

        restoreAccessibility();
        if (SdkHelpers.isSdkMode() && SdkHelpers.isStandaloneActivity(activity)) {
            activity.finish();
        }
    }

    private void requestLocation() {
        if (canRequestLocation()) {
            activity.stateManager.ensureLocation(() -> onLocationUnavailable(), this);
        }
    }

    /**
     * Runs onPermitted immediately when every permission in Permissions.permissions is held.
     * Otherwise it registers a result listener and requests the permissions with code 56789. If
     * the activity already has a permission callback, neither runnable runs.
     */
    private void runWithLocationPermission(Runnable onPermitted, Runnable onFail) {
        List<String> permissions = Permissions.permissions;
        if (SdkHelpers.hasAllPermissions(activity, permissions.toArray(new String[0]))) {
            onPermitted.run();
        } else if (!activity.hasPermissionCallback()) {
            PermissionResultListener perms = new PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(int code, String[] required, int[] status) {
                    activity.isExternalLaunch = false;
                    // Results for any other request code are ignored, apart from clearing
                    // isExternalLaunch.
                    if (code == 56789) {
                        boolean granted = status.length > 0;
                        // The request counts as granted only when every entry is granted. An empty
                        // status array counts as not granted.
                        for (int p : status) {
                            if (p != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                                break;
                            }
                        }
                        if (granted) {
                            onPermitted.run();
                        } else {
                            onFail.run();
                            // Outside SDK mode, a denial also shows a localized error after onFail
                            // has run.
                            if (!SdkHelpers.isSdkMode()) {
                                String msg = SdkCore.appCallbacks.localize("Required permission denied");
                                activity.showError(msg);
                            }
                        }
                    }
                }
            };
            activity.setPermissionCallback(perms);
            // isExternalLaunch is set before the system request and cleared when any permission
            // result arrives.
            activity.isExternalLaunch = true;
            String[] required = permissions.toArray(new String[0]);
            activity.requestPermissions(required, 56789);
        }
    }

    /**
     * Writes the polling settings to AppPreferences and returns whether polling should run.
     * Without a status_polling_config object, the defaults are foreground 20, background 40, max
     * time 60*2 = 120 and coefficient 3, and polling runs. With one, enable=false disables
     * polling, and missing keys fall back to the same defaults.
     */
    private boolean configureWaitingRoomPolling() {
        Object conf = SdkHelpers.getScreenDataValue(screen, "status_polling_config");
        AppPreferences prefs = AppPreferences.Companion.getInstance();
        if (!(conf instanceof JSONObject)) {
            prefs.setPollingForegroundDelay(20);
            prefs.setPollingBackgroundDelay(40);
            prefs.setPollingMaxTime(60 * 2);
            prefs.setPollingFailureCoeff(3f);
            return true;
        }
        JSONObject config = (JSONObject) conf;
        SdkLogger.logInfo(this, "WaitingRoomPolling config: " + config);
        final boolean pollerEnabled = config.optBoolean("enable", true);
        // When disabled, no preferences are written and the service is not started.
        if (!pollerEnabled) {
            return false;
        }
        final int foregroundSecs = config.optInt("interval_foreground", 20);
        final int backgroundSecs = config.optInt("interval_background", 40);
        final int maxMinutes = config.optInt("max_polling_time", 60 * 2);
        final float failCoeff = (float) config.optDouble("failure_coefficient", 3d);

        prefs.setPollingForegroundDelay(foregroundSecs);
        prefs.setPollingBackgroundDelay(backgroundSecs);
        prefs.setPollingMaxTime(maxMinutes);
        prefs.setPollingFailureCoeff(failCoeff);

        return true;
    }

    /**
     * Stores the consult id and start time for the service, starts it, and registers
     * statusReceiver for consult_status_intent broadcasts.
     */
    private void startWaitingRoomPolling() {
        if (!configureWaitingRoomPolling()) {
            return;
        }
        AppPreferences prefs = AppPreferences.Companion.getInstance();
        prefs.setConsultId(consultId);
        Intent pollerStart = new Intent(activity, WaitingRoomPollingService.class);
        prefs.setWaitingRoomPollingStart(System.currentTimeMillis());
        activity.startService(pollerStart);
        LocalBroadcastManager.getInstance(activity).registerReceiver(statusReceiver, new IntentFilter("consult_status_intent"));
    }

    @Override
    public void onPauseContent() {
        super.onPauseContent();
        if (callView != null) {
            callView.onPause();
        }
    }

    @Override
    public void onResumeContent() {
        super.onResumeContent();
        // Each resume re-checks the permissions. If they have been revoked the call is ended;
        // otherwise the room resumes.
        runWithLocationPermission(new Runnable() {
            @Override
            public void run() {
                if (callView != null) {
                    callView.onResume();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                endVideoCall(null);
            }
        });
    }

    @Override
    public void onDetachContent() {
        // Refresh the field rows shown in the overlay
        if (videoContainer != null) {
            for (int i = 0; i < videoContainer.getChildCount(); i++) {
                View child = videoContainer.getChildAt(i);
                // Only FieldRow children are refreshed. Before the overlay is built,
                // videoContainer is null and nothing runs.
                if (child instanceof FieldRow) {
                    FieldRow row = (FieldRow) child;
                    row.update();
                }
            }
        }
    }

    @Override
    public void onFieldAction(Action action, FormField field) {
        // The cached exit button is matched by identity. Its exit actions and the call end run
        // before the base class handles the same action.
        if (exitButtonField != null && exitButtonField == field) {
            runExitActions();
            endVideoCall(null);
        }
        super.onFieldAction(action, field);
    }

    /**
     * Back first reveals the room controls when the room is not expanded. Only when the room is
     * expanded, or absent, does back offer the exit dialog.
     */
    public void handleBack() {
        if (callView != null && !callView.isExpanded()) {
            callView.revealControls();
        } else {
            showExitDialog();
        }
    }

    /**
     * Video publishing resumes only when no modal remains on the top controller's stack. The
     * banner is hidden only if screenName matches the modal this screen opened, or either name is
     * null.
     */
    public void onModalClosed(String screenName) {
        if (!activity.screenManager.getTopController().screenStack.hasModalScreen()) {
            if (callView != null) {
                callView.setVideoPublishing(true);
            }
        }
        setStatusBannerVisible(false, screenName);
    }

    /**
     * Loads the upload screen by name and copies member_id into it when present. It records the
     * screen's name for the banner check and pauses video publishing while the modal is shown.
     */
    private void openImageUpload(View view) {
        FormController controller = Screen.loadScreenByName(context, imageUploadScreen.name);
        if (formValues.values.containsKey("member_id")) {
            Object memberId = formValues.values.get("member_id");
            controller.formValues.values.put("member_id", memberId);
        }
        lastFieldName = imageUploadScreen.name;
        setBannerShown(true);

        activity.screenManager.getTopController().screenStack.showModalScreen(controller, null);
        callView.setVideoPublishing(false);
    }

    /**
     * The help controller is created from osController and given the screen object directly,
     * rather than being loaded by name.
     */
    private void openHelpModal(View view) {
        FormController controller = activity.viewState.createController(helpModalScreen.osController);
        controller.screen = helpModalScreen;
        lastFieldName = helpModalScreen.name;
        setBannerShown(true);

        activity.screenManager.getTopController().screenStack.showModalScreen(controller, null);
        callView.setVideoPublishing(false);
    }

    /**
     * Showing makes the SDK root view visible and pushes the main content down by the root view's
     * layout height. Hiding sets the top margin back to 0 and clears lastFieldName. Example: after
     * ImageUploadInfo opens, a close reported for another name leaves the banner up, while
     * setBannerShown(false) always hides it.
     */
    private void setStatusBannerVisible(boolean visible, String childName) {
        if (SdkCore.rootView == null) {
            return;
        }
        if (visible) {
            SdkCore.rootView.setVisibility(View.VISIBLE);

            int statusBarHeight = SdkCore.rootView.getLayoutParams().height;
            MarginLayoutParams contentParams = (MarginLayoutParams) activity.mainContent.getLayoutParams();
            contentParams.topMargin = statusBarHeight;
        } else if (lastFieldName == null || childName == null || childName.equals(lastFieldName)) {
            SdkCore.rootView.setVisibility(View.GONE);

            MarginLayoutParams contentParams = (MarginLayoutParams) activity.mainContent.getLayoutParams();
            contentParams.topMargin = 0;

            lastFieldName = null;
        }
    }

    private void setLoadingState(boolean loading) {
    }

    /**
     * Puts the content layout back to normal descendant focus and automatic accessibility
     * importance. A null screen manager is skipped.
     */
    private void restoreAccessibility() {
        ScreenStackController screenManager = activity.screenManager;
        if (screenManager != null) {
            // Re-enable accesibilitiy on main screen
            screenManager.getContentLayout().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            screenManager.getContentLayout().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    private void setBannerShown(boolean shown) {
        setStatusBannerVisible(shown, null);
    }

    /**
     * Each entry of the exit_actions array is parsed and run in array order. Entries for which
     * parseAction gives null are skipped.
     */
    private void runExitActions() {
        Object value = SdkHelpers.getScreenDataValue(screen, "exit_actions");
        if (value instanceof JSONArray) {
            JSONArray exitActions = (JSONArray) value;
            for (int i = 0; i < exitActions.length(); i++) {
                JSONObject actionObj = exitActions.optJSONObject(i);
                Action action = ScreenLoader.parseAction(actionObj);
                if (action != null) {
                    SdkLogger.logInfo(this, "Video room exit action: " + action);
                    runAction(action, null, true);
                }
            }
        }
    }

    /**
     * Counterpart of hideFromAccessibility, which also moves accessibility focus to the status
     * text. It requires the overlay to be built, since videoContainer, callView and statusText are
     * all dereferenced.
     */
    public void showToAccessibility() {
        videoContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        videoContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        callView.setAccessibilityImportance(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        statusText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    public void hideFromAccessibility() {
        videoContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        videoContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        callView.setAccessibilityImportance(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
 
    private String getSendLocationUrl() {
        Object value = SdkHelpers.getScreenDataValue(screen, "send_location_url");
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    /**
     * Posts the whole form value map, including the location and consult_id added in
     * onLocationReceived. It is called from a background thread.
     */
    private void sendLocation(String url) {
        SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, url, formValues.values, false);
    }

    private void failVideoCall() {
        onCallFailed(true);
    }

    /**
     * Builds the overlay from the consult child screen's fields inside a white vertical layout
     * handed to the room. Fields tagged TDFieldOptionIgnore are skipped. The logo and status text
     * get a 20 dp top margin, and a slot view reveals the room controls on scroll until the user
     * has interacted.
     */
    private void buildVideoLayout() {
        if (loadingView != null) {
            loadingView.onDismiss();
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // Without a consult child screen no overlay is built, although the loading view is still
        // dismissed.
        if (consultScreen == null) {
            return;
        }

        videoContainer = new LinearLayout(context);
        videoContainer.setOrientation(LinearLayout.VERTICAL);
        // The overlay starts at alpha 0 and fades in on its first layout.
        videoContainer.setBackgroundColor(Color.WHITE);
        videoContainer.setAlpha(0f);
        videoContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        callView.setOverlayView(videoContainer);

        for (FormField f : consultScreen.fields) {
            if (f.params.contains("TDFieldOptionIgnore")) {
                continue;
            }
            addField(videoContainer, null, f);
            // Only fields whose view has margin params get the special handling below.
            if (f.view == null || !(f.view.getLayoutParams() instanceof MarginLayoutParams)) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) f.view.getLayoutParams();
            if (f.name.equals("gardafenLogo")) {
                // Example: at density 2.0 this margin is 40 px.
                params.topMargin = Math.round(density * 20);
            } else if (f.name.equals("consultStateText") && f.view instanceof TextView) {
                statusText = (TextView) f.view;
                statusText.setGravity(Gravity.CENTER);

                String waitingRoomText = SdkCore.appCallbacks.localize("Loading your visit status...");
                statusText.setText(waitingRoomText);
                statusText.setContentDescription(waitingRoomText);

                if (callView != null) {
                    int controlId = callView.getPublisherViewId();
                    statusText.setNextFocusForwardId(controlId);
                    statusText.setNextFocusDownId(controlId);
                }

                // Left and up focus point back to the status text itself, so those directions stay
                // on it.
                statusText.setNextFocusLeftId(statusText.getId());
                statusText.setNextFocusUpId(statusText.getId());
                activity.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }, 800);

                params.topMargin = Math.round(density * 20);
                params.bottomMargin = 0;
            } else if (f.view instanceof FormSlotView) {
                scrollLayout = (FormSlotView) f.view;
                scrollLayout.setOnScrollListener(new FormSlotView.OnScrollListener() {
                    @Override
                    public void onScroll() {
                        if (!callView.hasUserInteracted()) {
                            callView.revealControls();
                        }
                    }
                });
            }
        }

        // The fade runs once: the listener removes itself after the first layout, animating alpha
        // from 0 to 1 over 750 ms.
        videoContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(750);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        videoContainer.setAlpha((Float) a.getAnimatedValue());
                    }
                });
                animator.start();
                videoContainer.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Each click handler closes its ClickTracer trace in finally, even if the handler throws.
     */
    private static void handleExitClick(VideoVisitScreen owner, View aView) {
        ClickTracer.start(aView);
        try {
            owner.exitVideoVisit(aView);
        } finally {
            ClickTracer.end();
        }
    }

    private static void handleImageUploadClick(VideoVisitScreen owner, View aView) {
        ClickTracer.start(aView);
        try {
            owner.openImageUpload(aView);
        } finally {
            ClickTracer.end();
        }
    }

    private static void handleHelpClick(VideoVisitScreen owner, View aView) {
        ClickTracer.start(aView);
        try {
            owner.openHelpModal(aView);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * Handles poller broadcasts. Intents without extras or with another action are dropped, as are
     * statuses for another consult id. A non-null status text updates the label, if built, and
     * stores the consult status. A Completed or Cancelled status, in any letter case, ends the
     * call.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null || !intent.getAction().equals("consult_status_intent")) {
                SdkLogger.logInfo(this, "Verification Of Intent failed");
                return;
            }
            BaseBundle extras = intent.getExtras();
            String statusText = extras.getString("status_text");
            // A missing consultation_id reads as 0.
            int consultId = extras.getInt("consultation_id");
            String consultStatus = extras.getString("consult_status");
            if (consultId != VideoVisitScreen.this.consultId) {
                return;
            }
            if (statusText != null && VideoVisitScreen.this.statusText != null) {
                VideoVisitScreen.this.statusText.setText(statusText);
                VideoVisitScreen.this.statusText.setContentDescription(statusText);
                AppPreferences.Companion.getInstance().setConsultStatus(consultStatus);
            }
            if (consultStatus != null && (consultStatus.equalsIgnoreCase("Completed") || consultStatus.equalsIgnoreCase("Cancelled"))) {
                endVideoCall(null);
            }
        }
    };

    private void onLocationUnavailable() {
        SdkLogger.logDebug(this, "Unable to get user precise location");
    }

    public void onScreenEvent(FormController callback) {
    }

    /**
     * In a standalone SDK activity, it finishes the activity with the screen transition, skipping
     * both the callback and the state resets. Otherwise the callback runs first, and then the
     * session, touch and analytics state are reset.
     */
    private void leaveVideoCall(Runnable callback) {
        if (SdkHelpers.isSdkMode() && SdkHelpers.isStandaloneActivity(activity)) {
            activity.finish();
            int transition = AttrIds.screenTransition;
            activity.overridePendingTransition(transition, transition);
            return;
        }
        if (callback != null) {
            callback.run();
        }
        context.session = null;
        SdkCore.isUserSessionActive = false;
        activity.onTouchEnded();
        inCall = false;
        SdkCore.analyticsEnabled = true;
    }

    @Override
    public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        SdkLogger.logInfo(this, "Location permission granted");
        // Starts a location fetch, passing this screen as the first argument.
        activity.stateManager.fetchLocation(this, null, null, null);
    }

    @Override
    public void onLocationReceived(Location location) {
        super.onLocationReceived(location);
        // Adds the location and consult_id to the form values, then sends them on a new named
        // background thread so the network call stays off the caller's thread.
        if (canRequestLocation()) {
            GeoParams.withLocation(formValues, location);
            formValues.values.put("consult_id", consultId);
            final String url = getSendLocationUrl();
            if (url != null) {
                BackgroundRunner.Companion.newThread(() -> sendLocation(url), "Location send thread").start();
            }
        }
    }

    private void exitVideoVisit(View view) {
        showExitDialog();
    }

    /**
     * Must run after callView is built. It hides the banner, marks the user session active, and
     * turns analytics off only when the loading view is a CtaButtonView. The upload and help
     * buttons are wired only when ImageUploadInfo and ConsultationHelpModal are found, and those
     * screens are kept for openImageUpload and openHelpModal.
     */
    private void setupCallbacks() {
        if (loadingView instanceof CtaButtonView) {
            VideoRoom.setStaticOffsets(((CtaButtonView) loadingView).getSpinnerCenterLocation());
            SdkCore.analyticsEnabled = false;
        }
        setBannerShown(false);
        setLoadingState(true);
        SdkCore.isUserSessionActive = true;

        callView.setHangupListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleExitClick(VideoVisitScreen.this, view);
            }
        });

        imageUploadScreen = SdkCore.trackingHelper.findScreen("ImageUploadInfo");
        if (imageUploadScreen != null) {
            callView.setUploadListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleImageUploadClick(VideoVisitScreen.this, view);
                }
            });
        }

        helpModalScreen = SdkCore.trackingHelper.findScreen("ConsultationHelpModal");
        if (helpModalScreen != null) {
            callView.setHelpListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleHelpClick(VideoVisitScreen.this, view);
                }
            });
        }
    }
}
