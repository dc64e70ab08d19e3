/*
 * Receives the outcome of a PermissionRequestType check: granted, denied, rationale needed,
 * failure with an exception, or service disabled. Each call names the type that was checked.
 */
package app.ui;

public interface PermissionRequestHandler {
    void onGranted(PermissionRequestType permissionRequestType);

    void onPermissionDenied(PermissionRequestType permissionRequestType);

    void onRationaleRequired(PermissionRequestType permissionRequestType);

    void onRequestFailed(PermissionRequestType permissionRequestType, Exception exc);

    void onServiceDisabled(PermissionRequestType permissionRequestType);
}
