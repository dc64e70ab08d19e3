package com.soltefen.mobile.external.plugins;

import android.graphics.Point;
import android.view.View;

import com.soltefen.mobile.Glassbox;

/**
 * Plugin an app built with Jetpack Compose registers to report its screens' render trees; results
 * are ComposeResult objects.
 */
public interface ExternalComposeEngine extends Glassbox.ExternalPlatformEngine {

    void getComposeRenderTree(View view, Callback callback);

    /**
     * The render tree of a dialog whose window starts at the given screen point.
     */
    void getDialogComposeRenderTree(Point topLeft, View view, Callback callback);

    void getOnlyGlaMaskingRect(Callback callback);
}
