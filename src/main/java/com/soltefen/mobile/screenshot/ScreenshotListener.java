package com.soltefen.mobile.screenshot;

/**
 * Told when the snapshot renderer has dropped its bitmap and canvas.
 */
public interface ScreenshotListener {
    void onReset();
}
