package app.permissions;

/**
 * The device permissions a screen asks for: camera and microphone for a video visit, location
 * for finding care nearby.
 */
public enum PermissionType {
    VIDEO,
    LOCATION
}
