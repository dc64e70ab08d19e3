package com.soltefen.mobile.external.plugins;

import android.graphics.Rect;

import java.util.Map;

/**
 * What the Compose engine reports for a screen: its render tree, the rect of a biometric prompt
 * when one is shown, and the rects of the app's masker composables by id.
 */
public class ComposeResult {

    public final Map<String, Object> renderTree;
    public final Rect biometricsRect;
    public final Map<Integer, Rect> maskerRects;

    public ComposeResult(Map<String, Object> renderTree, Rect biometricsRect, Map<Integer, Rect> maskerRects) {
        this.renderTree = renderTree;
        this.biometricsRect = biometricsRect;
        this.maskerRects = maskerRects;
    }

    public Map<String, Object> getRenderTree() {
        return renderTree;
    }

    public Rect getBiometricsRect() {
        return biometricsRect;
    }

    public Map<Integer, Rect> getMaskerRects() {
        return maskerRects;
    }
}
