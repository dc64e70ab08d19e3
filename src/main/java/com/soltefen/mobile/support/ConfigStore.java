/*
 * Stores and reads single int, String and boolean values in one private SharedPreferences file,
 * one key per value. Each put opens a new editor and calls apply, which updates the in-memory
 * values at once and writes to disk in the background without reporting failure. Getters without a
 * default give null for strings and false for booleans.
 */
package com.soltefen.mobile.support;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {
    public static final String OPT_OUT_KEY = "optOut";
    public static final String IS_DEVICE_MONITOR_SESSION_KEY = "isDeviceMonitorSession";
    public static final String DEVICE_MONITOR_RATIO_KEY = "deviceMonitorSessionRatio";
    public static final String CONFIG_PREFS_NAME = "soltefen_configuration";
    public static final String CONFIG_FILE_NAME = "SoltefenConfiguration.xml";
    public SharedPreferences prefs;

    public ConfigStore(Context context) {
        // The file name constant, not CONFIG_PREFS_NAME, is what names the preferences, so data
        // lives under "SoltefenConfiguration.xml".
        prefs = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        // Reading a key that was stored with a different type throws ClassCastException from
        // SharedPreferences.
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
