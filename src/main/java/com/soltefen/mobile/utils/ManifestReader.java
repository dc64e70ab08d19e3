package com.soltefen.mobile.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from its manifest.
 */
public class ManifestReader {

    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The meta-data value as text, or null when it is not set.
     */
    public static String getMetaData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        if (metaData == null) {
            return null;
        }
        Object value = metaData.get(key);
        return value != null ? String.valueOf(value) : null;
    }
}
