package com.soltefen.mobile.compat;

import android.view.View;

import com.soltefen.mobile.geometry.Bounds;
import com.soltefen.mobile.view2.BoundsProvider;

/**
 * Bounds that also take a view's translation into account, so moved views are placed where they
 * are drawn.
 */
public class CompatBridge extends BoundsProvider<Object> {

    @Override
    public Bounds getBounds(Object node) {
        Bounds bounds = super.getBounds(node);
        if (node instanceof View) {
            View view = (View) node;
            bounds.add(new Bounds(Math.round(view.getTranslationX()), Math.round(view.getTranslationY())));
        }
        return bounds;
    }
}
