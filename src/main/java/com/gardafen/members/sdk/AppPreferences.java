/*
 * Keeps the SDK's settings in one private SharedPreferences file, each public getter or setter
 * pairing a fixed key with a typed read or write helper and, for reads, a default. The file and a
 * single editor are opened in the constructor from SdkCore.getAppContext(); when that context is
 * still null both stay null, so every read returns its default and every write is dropped. Each
 * write commits at once. Callers normally reach the shared object through Companion.getInstance,
 * which builds it lazily and builds it again once a context exists if the earlier one was made
 * without.
 */
package com.gardafen.members.sdk;

import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppPreferences {
    public static final Companion Companion;
    public static final int STORE_VERSION = 8;
    /**
     * Shared object handed out by Companion.getInstance; volatile so the unlocked first check
     * there sees a fully constructed object written by another thread.
     */
    private static volatile AppPreferences instance;
    /**
     * One editor made together with the preferences and reused for every write; it is null exactly
     * when preferences is null, because no context existed at construction.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    static {
        // The Companion object whose getInstance synchronizes on itself, so this object is the
        // lock for creating the shared instance.
        Companion = new Companion(null);
    }

    /** Reads and writes the SDK's preferences of the application once the SDK has its context. */
    public AppPreferences() {
        android.content.Context context = SdkCore.getAppContext();
        // Without an application context nothing is opened; readers then fall back to their
        // defaults and writers do nothing until Companion.getInstance swaps in a new instance.
        if (context != null) {
            this.preferences = context.getSharedPreferences("gardafen_sdk_preferences", android.content.Context.MODE_PRIVATE);
            this.editor = this.preferences.edit();
        }
    }

    public final boolean isAppInitialized() {
        return readBoolean("pref_app_init_status", false);
    }

    public final boolean isCalendarAllowed() {
        return readBoolean("pref_calendar_allowed", false);
    }

    public final boolean isDemoModeEnabled() {
        return readBoolean("demo_mode_enabled", false);
    }

    public final boolean isLocationAllowed() {
        return readBoolean("pref_location_allowed", false);
    }

    public final boolean isMonitoringLocationEnabled() {
        return readBoolean("pref_monitoring_location_enabled", false);
    }

    public final void setAppInitLocale(String value) {
        writeString("pref_app_init_locale", value);
    }

    public final void setAppInitTimestamp(long value) {
        writeLong("pref_app_init_timestamp", value);
    }

    public final void setAppInitStatus(boolean value) {
        writeBoolean("pref_app_init_status", value);
    }

    public final void setAppLockout(long value) {
        writeLong("pref_app_lockout", value);
    }

    public final void setBiometrics(boolean value) {
        writeBoolean("pref_biometrics", value);
    }

    public final void setCalendarAllowed(boolean value) {
        writeBoolean("pref_calendar_allowed", value);
    }

    public final void setDeepLinkParams(String value) {
        writeString("pref_deep_link_params", value);
    }

    public final void setDeferredLinkAction(String value) {
        writeString("deferred_link_action_to_perform", value);
    }

    public final void setDeferredActionAlertText(String value) {
        writeString("deferred_action_alert_text", value);
    }

    public final void setDemoModeEnabled(boolean value) {
        writeBoolean("demo_mode_enabled", value);
    }

    public final void setConsultId(long value) {
        writeLong("pref_consult_id", value);
    }

    public final void setConsultStatus(String value) {
        writeString("pref_consult_status", value);
    }

    public final void setLastScreensLoggedInRetrieval(long value) {
        writeLong("pref_last_screens_logged_in__retrieval", value);
    }

    public final void setLastScreensRetrieval(long value) {
        writeLong("pref_last_screens_retrieval", value);
    }

    public final void setLocationAllowed(boolean value) {
        writeBoolean("pref_location_allowed", value);
    }

    public final void setMonitoringLocationEnabled(boolean value) {
        writeBoolean("pref_monitoring_location_enabled", value);
    }

    public final void setPollingBackgroundDelay(int value) {
        writeInt("pref_polling_config_background_delay", value);
    }

    public final void setPollingFailureCoeff(float value) {
        writeFloat("pref_polling_config_failure_coeff", value);
    }

    public final String getAppInitLocale() {
        // readString already returns the "" default for a missing key, so this guard only keeps
        // the result non-null for callers.
        String string = readString("pref_app_init_locale", "");
        return string == null ? "" : string;
    }

    public final void setPollingForegroundDelay(int value) {
        writeInt("pref_polling_config_foreground_delay", value);
    }

    public final long getAppLockout() {
        // -1 is returned when no lockout has been stored or no preferences are open.
        return readLong("pref_app_lockout", -1L);
    }

    public final void setPollingMaxTime(int value) {
        writeInt("pref_polling_max_time", value);
    }

    public final boolean isBiometrics() {
        return readBoolean("pref_biometrics", false);
    }

    public final void setServer(String value) {
        writeString("pref_server", value);
    }

    public final void setAlertView(boolean value) {
        writeBoolean("pref_alert_view", value);
    }

    public final void setWaitingRoomPollingStart(long value) {
        writeLong("pref_waiting_room_polling_start", value);
    }

    public final String getDeepLinkParams() {
        return readString("pref_deep_link_params", null);
    }

    public final String getDeferredLinkAction() {
        return readString("deferred_link_action_to_perform", null);
    }

    public final String getDeferredActionAlertText() {
        return readString("deferred_action_alert_text", null);
    }

    public final long getConsultId() {
        // Also read through getConsultationId; -1 when no consult id has been stored or no
        // preferences are open.
        return readLong("pref_consult_id", -1L);
    }

    public final String getConsultStatus() {
        String string = readString("pref_consult_status", "");
        return string == null ? "" : string;
    }

    public final long getLastScreensLoggedInRetrieval() {
        return readLong("pref_last_screens_logged_in__retrieval", -1L);
    }

    public final int getPollingBackgroundDelay() {
        // This and the next three polling getters fall back to 40, 3.0, 20 and 120 in that order
        // when nothing has been stored or no preferences are open.
        return readInt("pref_polling_config_background_delay", 40);
    }

    public final float getPollingFailureCoeff() {
        return readFloat("pref_polling_config_failure_coeff", 3.0F);
    }

    public final int getPollingForegroundDelay() {
        return readInt("pref_polling_config_foreground_delay", 20);
    }

    public final int getPollingMaxTime() {
        return readInt("pref_polling_max_time", 120);
    }

    public final String getServer() {
        return readString("pref_server", null);
    }

    public final boolean isAlertView() {
        return readBoolean("pref_alert_view", false);
    }

    public final long getWaitingRoomPollingStart() {
        // Returns 0 rather than -1 when no start has been stored, as getAppInitTimestamp does.
        return readLong("pref_waiting_room_polling_start", 0);
    }

    private final void writeBoolean(String key, boolean value) {
        // Copied into a local so the null check and the calls see the same editor. A null editor
        // means no context was available, and the value is silently lost. commit() writes
        // synchronously on the calling thread, so each setter blocks until the file is written;
        // the other write helpers follow the same pattern.
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            SharedPreferences.Editor putBoolean = editor.putBoolean(key, value);
            if (putBoolean != null) {
                putBoolean.commit();
            }
        }
    }

    private final void writeFloat(String key, float value) {
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            SharedPreferences.Editor putFloat = editor.putFloat(key, value);
            if (putFloat != null) {
                putFloat.commit();
            }
        }
    }

    private final void writeInt(String key, int value) {
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            SharedPreferences.Editor putInt = editor.putInt(key, value);
            if (putInt != null) {
                putInt.commit();
            }
        }
    }

    private final void writeLong(String key, long value) {
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            SharedPreferences.Editor putLong = editor.putLong(key, value);
            if (putLong != null) {
                putLong.commit();
            }
        }
    }

    private final void writeString(String key, String value) {
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            SharedPreferences.Editor putString = editor.putString(key, value);
            if (putString != null) {
                putString.commit();
            }
        }
    }

    public final long getAppInitTimestamp() {
        return readLong("pref_app_init_timestamp", 0L);
    }

    /**
     * Alias of getConsultId; both read pref_consult_id, so a value written through setConsultId or
     * setConsultationId is seen by either getter.
     */
    public final long getConsultationId() {
        return getConsultId();
    }

    public final void setConsultationId(long value) {
        setConsultId(value);
    }

    public final void setConsultTimestamp(long value) {
        writeLong("pref_consult_timestamp", value);
    }

    /** When an inactive session logs out; -1 when no logout is scheduled. */
    public final long getLogoutTime() {
        return readLong("pref_logout_time", -1L);
    }

    public final void setLogoutTime(long value) {
        writeLong("pref_logout_time", value);
    }

    public final boolean isInitialized() {
        return isAppInitialized();
    }

    /**
     * Alias writing pref_app_init_status, the same key read by isAppInitialized and isInitialized.
     */
    public final void setInitialized(boolean value) {
        setAppInitStatus(value);
    }

    public final String getSavedLocale() {
        return getAppInitLocale();
    }

    /** A push message that arrived while no screen could show it, kept for the next start. */
    public final void setPendingPushMessage(String value) {
        writeString("pref_pending_push_message", value);
    }

    public final void setPendingPushData(String value) {
        writeString("pref_pending_push_data", value);
    }

    public final void setLastSessionInfo(String value) {
        writeString("pref_last_session_info", value);
    }

    /**
     * Returns the field as it stands, possibly null, without creating anything;
     * Companion.getInstance is the path that creates and refreshes the instance.
     */
    public static final AppPreferences getInstance() {
        return instance;
    }

    /**
     * Replaces the shared object unconditionally; Companion.getInstance calls it only while
     * holding its lock.
     */
    public static final void setInstance(AppPreferences appPreferences) {
        instance = appPreferences;
    }

    private final boolean readBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    private final float readFloat(String key, float defaultValue) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getFloat(key, defaultValue);
    }

    private final int readInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    private final long readLong(String key, long defaultValue) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getLong(key, defaultValue);
    }

    private final String readString(String key, String defaultValue) {
        String string;
        SharedPreferences sharedPreferences = this.preferences;
        // Returns the default both when no preferences are open and when the stored value is null,
        // so with a null default a missing key yields null and with "" it yields "".
        return (sharedPreferences == null || (string = sharedPreferences.getString(key, defaultValue)) == null) ? defaultValue : string;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Example: a first call before SdkCore has a context builds an instance whose preferences
         * are null and returns it; a later call after the context is set fails the fast check,
         * enters the lock, sees null preferences with a context now present, and builds and stores
         * a fresh instance that opens the file.
         */
        public final AppPreferences getInstance() {
            AppPreferences appPreferences = AppPreferences.getInstance();
            // Fast path without locking: an existing instance is kept when it has its preferences,
            // or when there is still no context, since a new instance would be just as empty.
            if (appPreferences != null && (appPreferences.preferences != null || SdkCore.getAppContext() == null)) {
                return appPreferences;
            }
            AppPreferences created;
            synchronized (this) {
                created = AppPreferences.getInstance();
                // Checked again under the lock because another thread may have created or replaced
                // the instance between the fast check and taking the lock; the condition is the
                // negation of the fast path's.
                if (created == null || (created.preferences == null && SdkCore.getAppContext() != null)) {
                    created = new AppPreferences();
                    AppPreferences.setInstance(created);
                }
            }
            return created;
        }
    }
}
