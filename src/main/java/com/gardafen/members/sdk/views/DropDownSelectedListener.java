package com.gardafen.members.sdk.views;

/**
 * Told which option the user picked in a dropdown field.
 */
public interface DropDownSelectedListener {
    void onItemSelected(int position);
}
