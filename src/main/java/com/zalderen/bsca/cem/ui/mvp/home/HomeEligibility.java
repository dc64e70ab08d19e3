/*
 * Answers home-screen eligibility questions from the member and plan singletons and the session
 * store, and turns activity results into extras on an outgoing intent. The boolean checks read
 * shared global state on every call and keep none themselves. The result helpers either copy named
 * extras or load a picked image, compress it to JPEG, Base64-encode it and attach it with its
 * display name. No state is kept between calls apart from the log tag.
 */
package com.zalderen.bsca.cem.ui.mvp.home;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;

import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HomeEligibility implements LoggerProvider {

    private final String logTag = HomeEligibility.class.getSimpleName();

    /**
     * Returns null when the scheme is blank or is neither "file" nor "content", or when the
     * content query gives no row. For "content" the name comes from the DISPLAY_NAME column of the
     * first row, and getColumnIndexOrThrow throws if that column is absent. A non-null cursor is
     * closed whether or not it had a row.
     */
    private String getFileNameFromUri(Uri uri, ContentResolver contentResolver) {
        String result = null;
        String scheme = uri.getScheme();
        logger.debugTagged(logTag, scheme);
        if (!AppUtil.isNullOrBlank(scheme) && scheme.equals("file")) {
            result = uri.getLastPathSegment();
        } else if (!AppUtil.isNullOrBlank(scheme) && scheme.equals("content")) {
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            logger.debugObjects(logTag,cursor==null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                result = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    boolean isEligibleForBenefits() {
        return !MemberPlanRules.getInstance().isPdp()
                && !MemberInfo.getInstance().isSa()
                && !MemberInfo.getInstance().isSaPlus()
                && !AppUtil.isDentalOnlyOrSuppressed();
    }



    /**
     * True when any one of the four values is blank: the session latitude or longitude, or the
     * stored home latitude or longitude. It is false only when all four hold text.
     */
    boolean hasSavedLocation() {
        return (AppUtil.isBlank(AppController.getInstance().getSessionStore().getValue("LOCATION_LATITUDE"))
                || AppUtil.isBlank(AppController.getInstance().getSessionStore().getValue("LOCATION_LONGITUDE"))
                || AppUtil.isBlank(AppController.getInstance().getSessionStore().getStoredValue("HOME_LOCATION_LATITUDE"))
                || AppUtil.isBlank(AppController.getInstance().getSessionStore().getStoredValue("HOME_LOCATION_LONGITUDE")));
    }

    /**
     * Copies only on RESULT_OK with both intents and the result extras present; a missing
     * MESSAGE_UPDATE_ARCHIVE key is copied as false.
     */
    void copyResultExtras(int resultCode, Intent data, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null && data != null && data.getExtras() != null) {
            intent.putExtra("SCREEN_NAME", data.getExtras().getString("SCREEN_NAME"));
            intent.putExtra("MESSAGE_UPDATE_ARCHIVE", data.getExtras().getBoolean("MESSAGE_UPDATE_ARCHIVE"));
        }
    }

    /**
     * The image is recompressed as JPEG at quality 70 before encoding. Both extras are put only
     * after encoding succeeds, so an IOException while loading the bitmap leaves the intent
     * unchanged and is only logged.
     */
    void attachImageResult(int resultCode, Intent data, Intent intent, ContentResolver contentResolver) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                byte[] b = baos.toByteArray();
                String baseImageString = Base64.encodeToString(b, 887);
                intent.putExtra("image_file_name", getFileNameFromUri(imageUri, contentResolver));
                intent.putExtra("image_string", baseImageString);
            } catch (IOException e) {
                logger.errorTagged(logTag, e.getMessage());
            }
        }
    }

    boolean isNotSaOrSaPlus() {
        return !MemberInfo.getInstance().isSa() && !MemberInfo.getInstance().isSaPlus();
    }

    boolean isNotLocked() {
        return !MemberPlanRules.getInstance().isPdp();
    }


    /**
     * Uses MemberInfo's own dental-only flag, not AppUtil.isDentalOnlyOrSuppressed as the other
     * checks do.
     */
    boolean isNotDentalOnlyOrSa() {
        return !MemberInfo.getInstance().isSa() && !MemberInfo.getInstance().isSaPlus()
                && !MemberInfo.getInstance().isDentalOnlyPlan();
    }

    /**
     * Adds a case-insensitive "ACTIVE" coverage status test to the member checks of
     * isEligibleForBenefits; a null status fails it. Unlike that method it does not consult
     * MemberPlanRules.
     */
    boolean isActiveCoverage() {
        return !MemberInfo.getInstance().isSa()
                && !MemberInfo.getInstance().isSaPlus()
                && "ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())
                && !AppUtil.isDentalOnlyOrSuppressed();
    }

    /**
     * Case-insensitive match against three fixed group numbers; a null group number passes as not
     * special.
     */
    boolean isNotSpecialGroup() {
        return !"E0001000".equalsIgnoreCase(MemberInfo.getInstance().getGroupNumber())
                && !"E0001001".equalsIgnoreCase(MemberInfo.getInstance().getGroupNumber())
                && !"E0001002".equalsIgnoreCase(MemberInfo.getInstance().getGroupNumber());
    }
}
