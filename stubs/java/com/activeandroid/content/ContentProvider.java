/*
 * Stand-in for ActiveAndroid's content provider (part of the ActiveAndroid replacement): declared
 * in the manifest, it starts ActiveAndroid with the application's context when the app starts.
 * It serves no content.
 */
package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;

public class ContentProvider extends android.content.ContentProvider {

    @Override
    public boolean onCreate() {
        ActiveAndroid.initialize(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
