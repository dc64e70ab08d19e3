package com.gardafen.members.sdk;

import android.app.Notification;
import android.content.Context;
import android.location.Location;

import app.ui.EventCategory;

/**
 * What the SDK asks of the app that hosts it: localized texts, the member's contact details,
 * notifications, and reports of events, errors and the sign-in state.
 */
public interface AppCallbacks {

    String getLocalizedString(String text, Object... args);

    String localize(String text, Object... args);

    String translate(String text, Object... args);

    /** Brand prefix shown before automatic messages. */
    String getPrefix();

    String getMemberFirstName();

    /** The number the member calls for help (dialled by "call" actions). */
    String getMemberEmail();

    String getCallCenterNumber();

    /** Address that problem reports are sent to. */
    String getDefaultRecipient();

    /** Small icon of the SDK's notifications. */
    int getDefaultLayoutId();

    Notification createNotification(String title, String text, Context context, Class<?> activityClass, String data, boolean ongoing, String channelId);

    Notification buildNotification(String title, String text, Context context, Class<?> activityClass, String data, boolean ongoing, String channelId);

    void onContextReady(Context context);

    void onSdkStarted();

    void onUserLoggedIn();

    void onLoginChanged(Boolean loggedIn);

    void onMessageReceived(String memberId);

    void onStatusCodeReceived(int code);

    void onActionTriggered(EventCategory category, String action);

    void updateLocation(Location location);

    void trackEvent(String category, String action, String label);

    void trackScreen(String screenName);

    void logEvent(EventCategory category, String message);

    void logException(Exception exception);

    void reportException(Exception exception);

    void onExceptionRaised(Exception exception);
}
