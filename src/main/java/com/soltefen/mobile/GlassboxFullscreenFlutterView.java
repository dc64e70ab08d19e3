package com.soltefen.mobile;

/**
 * An activity whose content is one Flutter view.
 */
public interface GlassboxFullscreenFlutterView {
    int flutterViewId();
}
