/*
 * Two PermissionChecker implementations, plus a factory that picks one by API level. Below API 23,
 * ContextPermissionChecker checks the grant through PackageManager and cannot prompt, so its
 * request only reports the current state. From API 23 on, ActivityPermissionChecker asks the
 * tracked current activity to show the system prompt and checks with checkSelfPermission. Both log
 * each check through the one static logger.
 */
package com.soltefen.mobile.viewelement;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

public class PermissionCheckers {
    public static final Logger LOG = LogFactory.getLogger(PermissionCheckers.class);
    
    public static class ContextPermissionChecker implements PermissionChecker {

        public Context context;

        public ContextPermissionChecker(Context context) {
            this.context = context;
        }

        @Override
        public boolean requestPermission(String permissionName) {
            // Nothing is shown to the user here; the result is just whether the permission is
            // already granted.
            return isPermissionGranted(permissionName);
        }

        @Override
        public boolean isPermissionGranted(String permissionName) {
            // Stays false when PackageManager is null or the lookup throws, so any failure reads
            // as not granted.
            boolean permissionExists = false;
            try {
                PackageManager packageManager = context.getPackageManager();
                permissionExists = packageManager != null && packageManager.checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            } catch (NullPointerException exception) {
                // Reached, for example, when the context is null; the failure is logged and false
                // is returned rather than thrown.
                getLogger().log('e', "exception %s when trying to check for permission %s access", exception.getMessage(), permissionName);
            }
            getLogger().log('i', "Permission %s supported %b", permissionName, permissionExists);
            return permissionExists;
        }
    }

    public static class ActivityPermissionChecker implements PermissionChecker {

        public Context context;
        public ActivityTracker activityTracker;

        public ActivityPermissionChecker(Context context, ActivityTracker activityTracker) {
            this.context = context;
            this.activityTracker = activityTracker;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public boolean requestPermission(String permissionName) {
            boolean permissionGranted = false;
            // With no tracked activity, no prompt can be shown and false is returned.
            Activity activity = activityTracker.getCurrentActivity();
            if (activity != null) {
                // The prompt is asynchronous and uses request code 0, so true here means the
                // request was issued, not that it was granted; the user's answer arrives in the
                // activity's permission-result callback.
                activity.requestPermissions(new String[]{permissionName}, 0);
                permissionGranted = true;
            }
            return permissionGranted;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public boolean isPermissionGranted(String permissionName) {
            // checkSelfPermission exists only from API 23, which is why the factory creates this
            // checker only on M or later.
            boolean permissionExists = context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
            getLogger().log('i', "Permission %s supported %b", permissionName, permissionExists);
            return permissionExists;
        }
    }

    public static Logger getLogger() {
        return LOG;
    }

    /**
     * Returns the activity-based checker on API 23 or later, otherwise the context-based checker.
     */
    public static PermissionChecker createPermissionChecker(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new ContextPermissionChecker(context);
        }
        // The shared ActivityTracker singleton supplies the activity that requestPermission
        // prompts from.
        return new ActivityPermissionChecker(context, ActivityTracker.getInstance());
    }
}
