package com.gardafen.members.sdk.views;

/**
 * Told each time a ScreenScrollView scrolls.
 */
public interface ScrollListener {
    void onScrolled();
}
