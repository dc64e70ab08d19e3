/*
 * Stand-in for ActiveAndroid's database helper (part of the ActiveAndroid replacement): opens the
 * database named by the manifest meta-data AA_DB_NAME (default Application.db) at version
 * AA_DB_VERSION (default 1). Tables are made per model on first use; upgradedFrom keeps the
 * version an upgrade came from, or -1 when the database was not upgraded.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public static int upgradedFrom = -1;

    DatabaseHelper(Context context) {
        super(context, metaString(context, "AA_DB_NAME", "Application.db"), null, metaInt(context, "AA_DB_VERSION", 1));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradedFrom = oldVersion;
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String metaString(Context context, String key, String fallback) {
        Bundle meta = metaData(context);
        String value = meta != null ? meta.getString(key) : null;
        return value != null ? value : fallback;
    }

    private static int metaInt(Context context, String key, int fallback) {
        Bundle meta = metaData(context);
        return meta != null ? meta.getInt(key, fallback) : fallback;
    }
}
