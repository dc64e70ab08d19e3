package com.gardafen.members.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.ui.EventCategory;

/**
 * The SDK's own app callbacks, used when the host app sets none: texts come from the loaded
 * translations, contact details from the sign-in answer, and events go to the log.
 */
public class SdkBase implements AppCallbacks {

    private static final String TAG = "GardafenSdk";

    @Override
    public String getLocalizedString(String text, Object... args) {
        if (text == null) {
            return "";
        }
        String key = text.replaceAll("%@", "%s").replaceAll("%d", "%s");
        String localized = SdkCore.localizedStrings.get(key);
        if (localized == null) {
            localized = key;
        }
        if (args != null && args.length > 0) {
            try {
                return String.format(localized, args);
            } catch (Exception e) {
                return localized;
            }
        }
        return localized;
    }

    @Override
    public String localize(String text, Object... args) {
        return getLocalizedString(text, args);
    }

    @Override
    public String translate(String text, Object... args) {
        return getLocalizedString(text, args);
    }

    @Override
    public String getPrefix() {
        String brand = MembersSdk.getBrand();
        return brand != null ? brand : "";
    }

    @Override
    public String getMemberFirstName() {
        if (SdkCore.currentUser != null && SdkCore.currentUser.getFirstName() != null) {
            return SdkCore.currentUser.getFirstName();
        }
        return "";
    }

    @Override
    public String getMemberEmail() {
        return getCallCenterNumber();
    }

    @Override
    public String getCallCenterNumber() {
        String phone = MembersSdk.getContactPhone();
        return phone != null ? phone : "";
    }

    @Override
    public String getDefaultRecipient() {
        String email = MembersSdk.getEmail();
        return email != null ? email : "";
    }

    @Override
    public int getDefaultLayoutId() {
        Context context = SdkCore.getAppContext();
        int icon = context != null ? context.getApplicationInfo().icon : 0;
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }

    @Override
    public Notification createNotification(String title, String text, Context context, Class<?> activityClass, String data, boolean ongoing, String channelId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(getDefaultLayoutId())
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            if (data != null) {
                intent.putExtra("notification_data", data);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int requestCode = data != null ? data.hashCode() : 0;
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }

    @Override
    public Notification buildNotification(String title, String text, Context context, Class<?> activityClass, String data, boolean ongoing, String channelId) {
        return createNotification(title, text, context, activityClass, data, ongoing, channelId);
    }

    @Override
    public void onContextReady(Context context) {
        if (SdkCore.appContext == null && context != null) {
            SdkCore.appContext = context.getApplicationContext();
        }
    }

    @Override
    public void onSdkStarted() {
        SdkCore.isSdkStarted = true;
    }

    @Override
    public void onUserLoggedIn() {
        notifyAuth("login", true);
    }

    @Override
    public void onLoginChanged(Boolean loggedIn) {
        notifyAuth("login_changed", loggedIn != null && loggedIn);
    }

    @Override
    public void onMessageReceived(String memberId) {
        Log.i(TAG, "message received for member " + memberId);
    }

    @Override
    public void onStatusCodeReceived(int code) {
        Log.i(TAG, "status code " + code);
    }

    @Override
    public void onActionTriggered(EventCategory category, String action) {
        Log.d(TAG, category + ": " + action);
    }

    @Override
    public void updateLocation(Location location) {
        Log.d(TAG, "location " + location);
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + " | " + action + " | " + label);
    }

    @Override
    public void trackScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    @Override
    public void logEvent(EventCategory category, String message) {
        Log.i(TAG, category + ": " + message);
    }

    @Override
    public void logException(Exception exception) {
        Log.e(TAG, "exception", exception);
    }

    @Override
    public void reportException(Exception exception) {
        logException(exception);
    }

    @Override
    public void onExceptionRaised(Exception exception) {
        logException(exception);
    }

    private static void notifyAuth(String event, boolean value) {
        MembersSdk.AuthListener listener = MembersSdk.getAuthListener();
        if (listener != null) {
            listener.onAuthEvent(event, value);
        }
    }
}
