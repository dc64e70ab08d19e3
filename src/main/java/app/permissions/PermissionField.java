package app.permissions;

/**
 * A field that shows whether a permission was granted (the permissions screen updates it).
 */
public interface PermissionField {
    void grant(PermissionType type);

    void deny(PermissionType type);
}
