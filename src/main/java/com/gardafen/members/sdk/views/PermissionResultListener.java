/*
 * Declares a one-method callback that receives a permission request code.
 */
package com.gardafen.members.sdk.views;

public interface PermissionResultListener {
    void onResult(int requestCode);
}
