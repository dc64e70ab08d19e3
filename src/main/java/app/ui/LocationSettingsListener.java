/*
 * Bridges the location-settings check back to a PermissionRequestHandler, reporting success as
 * onGranted and failure as onRequestFailed with the exception, both for the request type fixed at
 * construction.
 */
package app.ui;

import com.google.android.gms.location.LocationSettingsResponse;

public final class LocationSettingsListener implements SdkHelpers.SettingsResultCallback {
    final PermissionRequestHandler requestHandler;
    final PermissionRequestType requestType;

    /**
     * Package-private: SERVICE_LOCATION creates one per request and passes itself as the type.
     */
    LocationSettingsListener(PermissionRequestHandler permissionRequestHandler, PermissionRequestType permissionRequestType) {
        this.requestHandler = permissionRequestHandler;
        this.requestType = permissionRequestType;
    }

    @Override
    public void onFailure(Exception e) {
        this.requestHandler.onRequestFailed(this.requestType, e);
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        this.requestHandler.onGranted(this.requestType);
    }
}
