/*
 * Drives the blocking screen shown while the app initializes. On screen load it finds the status
 * text, retry button and spinner by field name. It then listens for session status changes and
 * switches the UI between the waiting, error and offline states, or finishes setup on READY. The
 * offline state registers a connectivity receiver. Both that receiver and the retry button restart
 * through beginInitialization. finishSetup unregisters the receiver, records the init flag, locale
 * and timestamp in AppPreferences, and then calls activity.proceed.
 */
package com.gardafen.members.sdk.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import app.base.FormController;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.FieldSpinner;
import com.gardafen.members.sdk.views.TDTextView;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.navbar.ScreenEventType;

import app.support.BoolResources;

import app.ui.SdkHelpers;
import app.ui.ViewValidators;
import app.ui.SdkLogger;

import api.ApiClient;

/**
 * View controller for the init/blocking page
 * Shows the wait messsage or the error and retry action
 */

public final class BlockingViewController extends FormController {
    public static final Companion companion = new Companion(
            null);
    public static final int $stable = 8;
    public static String logTag = "BlockingViewController";
    private TextView statusMessage;
    private TDTextView logo;
    private CtaButtonView retryButton;
    private FieldSpinner spinner;
    /**
     * True from the start of beginInitialization until its delayed callback runs one second later.
     */
    private boolean isLoading;
    // Retries the initialization once the network is back
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            boolean isNetworkAvailable = SdkHelpers.isNetworkConnected(context);
            SdkLogger.logInfo(this, "connectivity change event, isNetworkAvailable "
                    + isNetworkAvailable);
            // While an attempt is still pending, further connectivity broadcasts are ignored, so a
            // burst of network events starts only one attempt.
            if (isNetworkAvailable && !isLoading) {
                beginInitialization();
            }
        }
    };

    @Override
    public void onScreenLoaded(Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        super.onScreenLoaded(screen);
        FormField field = FormField.getFieldByName(screen.fields, "statusMessage");
        // statusMessage stays null if the field is missing or is not a TextView. Every text helper
        // checks for null, so the screen still works without it.
        if (field != null && field.view instanceof TextView) {
            statusMessage = (TextView) field.view;
            showWaitMessage();
        }

        field = FormField.getFieldByName(screen.fields, "retryButton");
        if (field != null) {
            if (field.view instanceof CtaButtonView) {
                // The retry button starts hidden. Only showRetryButton, reached from the error or
                // offline state, reveals it.
                field.view.setVisibility(View.INVISIBLE);
                retryButton = (CtaButtonView) field.view;
            }

            // The listener is attached even when the view is not a CtaButtonView. In that case the
            // action still restarts initialization, but retryButton stays null and show/hide do
            // nothing.
            field.setOnActionListener(actionField -> {
                beginInitialization();
            });
        }

        field = FormField.getFieldByName(screen.fields, "spinner");
        if (field != null) {
            // spinner becomes null when the view is not a FieldSpinner, and the show/hide helpers
            // then do nothing.
            spinner = field.view instanceof FieldSpinner ? (FieldSpinner) field.view : null;
        }

        // Each status posts its UI update to the activity handler instead of touching views
        // directly, so views change on that handler's thread whatever thread reports the status.
        // Any other status is ignored.
        SdkCore.sessionStore.setStatusListener(status -> {
            SdkLogger.logInfo(this, "status changed: " + status);
            switch (status) {
                case READY:
                    activity.getHandler()
                            .post(() -> {
                                finishSetup();
                            });
                    return;
                case ERROR:
                    activity.getHandler()
                            .post(() -> {
                                showInitError();
                            });
                    return;
                case NO_CONNECTION:
                    activity.getHandler()
                            .post(() -> {
                                showOffline();
                            });
                    return;
                case IN_PROGRESS:
                    activity.getHandler()
                            .post(() -> {
                                showInitializing();
                            });
                    return;
                default:
                    return;
            }
        });
        // The logo touch listener is installed only on non-tablet devices. Returning true consumes
        // every touch on the logo.
        View logoView = views.get("gardafenLogo");
        if (logoView != null) {
            boolean tablet = context.getResources()
                    .getBoolean(BoolResources.isTablet);
            if (!tablet) {
                logoView.setOnTouchListener((v, event) -> {
                    handleTouchEvent(event);
                    return true;
                });
            }
        }

        // Only with push enabled is the container's first child kept as the logo, and only if it
        // is a TDTextView. Otherwise logo stays null.
        if (SdkCore.isPushEnabled) {
            ViewValidators.requireVcSecond(this, 0);
            ViewValidators.requireVcThird(this, 1);
            ViewValidators.requireVc(this, 2);
            View firstChild = container.getChildAt(0);
            logo = firstChild instanceof TDTextView ? (TDTextView) firstChild : null;
        }
    }

    @Override
    public void onActivityChanged(ScreenEventType activityType, HashMap params) {
        Intrinsics.checkNotNullParameter(activityType, "activityType");
        super.onActivityChanged(activityType, params);
        if (SdkCore.isPushEnabled) {
            TextView logoTextView = logo;
            // With push enabled and a logo found, each activity change rewrites the logo text with
            // ApiClient.baseUrl.
            if (logo != null && logoTextView != null) {
                logo.setText(ApiClient.baseUrl);
            }
        }
    }

    /**
     * Hides the spinner, shows retry and the offline message, then registers connectivityReceiver
     * so that a returning network restarts initialization without user action.
     */
    private void showOffline() {
        hideSpinner();
        showRetryButton();
        if (statusMessage != null) {
            statusMessage.setText(SdkCore.activityHelper.getLocalizedString(
                    "The Internet connection appears to be offline. "
                            + "Please make sure this device is connected to the internet and try again."));
        }

        activity.registerReceiver(connectivityReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void showInitializing() {
        showWaitMessage();
        hideRetryButton();
        showSpinner();
    }

    /**
     * Puts the UI into the loading state before setting isLoading. After 1000 ms on the activity
     * handler it clears the flag and hands off to activity.onInitializationComplete.
     */
    private void beginInitialization() {
        this.showSpinner();
        this.hideRetryButton();
        this.showWaitMessage();
        isLoading = true;
        activity.getHandler()
                .postDelayed(() -> {
                    this.isLoading = false;
                    activity.onInitializationComplete();
                }, 1000L);
    }

    /**
     * Same UI as the offline state, but no receiver is registered, so only the retry button
     * restarts initialization.
     */
    private void showInitError() {
        hideSpinner();
        showRetryButton();
        if (statusMessage != null) {
            statusMessage.setText(SdkCore.activityHelper.getLocalizedString(
                    "There has been an error initializing application. "
                            + "Please make sure this device is connected to the "
                            + "internet and try again."));
        }
    }

    private void finishSetup() {
        try {
            // Android throws IllegalArgumentException when unregistering a receiver that was never
            // registered. This happens when READY arrives without an earlier offline state.
            activity.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            // the receiver may not be registered
        }
        String locale = SdkHelpers.getDeviceLocale()
                .toString();
        Intrinsics.checkNotNullExpressionValue(locale, "getDeviceLocale().toString()");
        Locale locale1 = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(locale1, "ENGLISH");
        // Lowercasing with Locale.ENGLISH keeps the result independent of the device's casing
        // rules. For example, "en_US" is stored as "en_us".
        String lowerCaseLocale = locale.toLowerCase(locale1);
        AppPreferences dataManager = AppPreferences.Companion.getInstance();
        dataManager.setAppInitStatus(true);
        dataManager.setAppInitLocale(lowerCaseLocale);
        dataManager.setAppInitTimestamp(System.currentTimeMillis());
        // All three preferences are written before proceeding, so they are already set when the
        // next screen runs.
        activity.proceed();
    }

    private void showWaitMessage() {
        if (statusMessage != null) {
            statusMessage.setText(SdkCore.activityHelper.getLocalizedString(
                    "Please wait while the application is initializing..."));
        }
    }

    /**
     * VISIBLE and INVISIBLE keep the button's layout space, so toggling it never shifts the other
     * views.
     */
    private void showRetryButton() {
        if (retryButton != null) {
            retryButton.setVisibility(View.VISIBLE);
            String retryString = SdkCore.activityHelper.getLocalizedString("Try Again");
            // Throws NullPointerException if no localized string comes back.
            Intrinsics.checkNotNullExpressionValue(retryString, "activityHelper.getLocali\u2026String(MESSAGE_TRY_AGAIN)");
            retryButton.setText(retryString);
        }
    }

    private void hideRetryButton() {
        if (retryButton != null) {
            retryButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showSpinner() {
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
        }
    }

    private void hideSpinner() {
        if (spinner != null) {
            spinner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds no members. The public constructor that takes a marker only delegates to the private
     * one and is used to create the static companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
