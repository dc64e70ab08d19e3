package com.soltefen.mobile.support;

import android.app.Activity;
import android.text.TextUtils;

import com.soltefen.mobile.GlassboxDisplayable;

/**
 * Screen names as the SDK keys them: the simple class name (the part after the last '.'),
 * trimmed, so that "com.app.LoginActivity", ".LoginActivity" and "LoginActivity" are one screen.
 * A screen object that names itself (GlassboxDisplayable) is keyed by that name.
 */
public class NameNormalizer {

    public static String normalize(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        int dot = trimmed.lastIndexOf('.');
        return dot >= 0 && dot < trimmed.length() - 1 ? trimmed.substring(dot + 1) : trimmed;
    }

    public static String normalize(Object screen) {
        if (screen == null) {
            return null;
        }
        if (screen instanceof GlassboxDisplayable) {
            String displayName = ((GlassboxDisplayable) screen).displayName();
            if (!TextUtils.isEmpty(displayName)) {
                return displayName;
            }
        }
        return normalize(screen.getClass().getName());
    }

    /**
     * The full class name of the activity.
     */
    public static String getName(Activity activity) {
        return activity.getClass().getName();
    }

    public static String screenNameOf(Activity activity) {
        return normalize((Object) activity);
    }
}
