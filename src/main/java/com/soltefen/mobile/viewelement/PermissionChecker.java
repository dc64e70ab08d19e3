/*
 * Contract for requesting a named runtime permission and checking whether it is granted.
 */
package com.soltefen.mobile.viewelement;

public interface PermissionChecker {

    boolean requestPermission(String permissionName);

    boolean isPermissionGranted(String permissionName);
}
