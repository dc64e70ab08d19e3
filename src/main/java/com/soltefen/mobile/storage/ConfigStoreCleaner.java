package com.soltefen.mobile.storage;

import android.text.TextUtils;

import com.soltefen.mobile.support.ConfigParser;
import com.soltefen.mobile.support.ConfigStore;

import org.json.JSONException;

/**
 * Removes a stored configuration that can no longer be read, so that it is not merged again on a
 * later start.
 */
public class ConfigStoreCleaner {

    public static void clear(ConfigStore store) {
        String stored = store.getString(ConfigStore.CONFIG_PREFS_NAME);
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        try {
            ConfigParser.parse(stored);
        } catch (JSONException e) {
            store.putString(ConfigStore.CONFIG_PREFS_NAME, null);
        }
    }
}
