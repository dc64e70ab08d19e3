package com.soltefen.mobile.external.plugins;

import com.soltefen.mobile.Glassbox;

/**
 * Plugin a Flutter app registers to report its render tree (a map).
 */
public interface ExternalFlutterEngine extends Glassbox.ExternalPlatformEngine {

    void getRenderTree(Callback callback);
}
