/*
 * Each constant checks one permission or service and reports the outcome to a
 * PermissionRequestHandler through its own request implementation. SERVICE_BLUETOOTH,
 * PERMISSION_LOCATION and PERMISSIONS_VIDEO check state directly and call back before request
 * returns. SERVICE_LOCATION hands the check to SdkHelpers.checkLocationSettings and reports
 * through a LocationSettingsListener. getValue gives each constant's snake-case string.
 */
package app.ui;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PermissionRequestType {
    SERVICE_BLUETOOTH("service_bluetooth") {
        @Override
        public void request(PermissionRequestHandler requestHandler, Activity activity) {
            // When Bluetooth is off, the result is reported as onServiceDisabled rather than as a
            // denial.
            if (SdkHelpers.isBluetoothEnabled()) {
                requestHandler.onGranted(this);
            } else {
                requestHandler.onServiceDisabled(this);
            }
        }
    },
    SERVICE_LOCATION("service_location") {
        @Override
        public void request(PermissionRequestHandler requestHandler, Activity activity) {
            SdkHelpers.checkLocationSettings(activity, new LocationSettingsListener(requestHandler, this));
        }
    },
    PERMISSION_LOCATION("permission_location") {
        @Override
        public void request(PermissionRequestHandler requestHandler, Activity activity) {
            // A missing fine-location permission is reported as onRationaleRequired, not denied;
            // this method itself never asks the system for the permission.
            if (SdkHelpers.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                requestHandler.onGranted(this);
            } else {
                requestHandler.onRationaleRequired(this);
            }
        }
    },
    PERMISSIONS_VIDEO("permissions_video") {
        @Override
        public void request(PermissionRequestHandler requestHandler, Activity activity) {
            // Granted only when every permission in Permissions.permissions is held; any missing
            // one reports onPermissionDenied.
            if (SdkHelpers.hasAllPermissions(activity, Permissions.permissions.toArray(new String[0]))) {
                requestHandler.onGranted(this);
            } else {
                requestHandler.onPermissionDenied(this);
            }
        }
    };

    private final String value;

    /**
     * Forwards to the one-argument constructor and ignores the marker.
     */
    PermissionRequestType(String value, DefaultConstructorMarker defaultConstructorMarker) {
        this(value);
    }

    public abstract void request(PermissionRequestHandler permissionRequestHandler, Activity activity);

    public final String getValue() {
        return this.value;
    }

    PermissionRequestType(String value) {
        this.value = value;
    }
}
