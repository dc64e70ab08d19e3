package com.soltefen.mobile.model;

import android.graphics.Rect;

/**
 * Screen rectangle of an interactive view, with the selector and class path that identify it.
 */
public class ViewRegion {

    public final String selector;
    public final String classHierarchy;
    public final Rect rect;

    public ViewRegion(String selector, String classHierarchy, Rect rect) {
        this.selector = selector;
        this.classHierarchy = classHierarchy;
        this.rect = rect;
    }

    public String getSelector() {
        return selector;
    }

    public String getClassHierarchy() {
        return classHierarchy;
    }

    public Rect getRect() {
        return rect;
    }

    @Override
    public String toString() {
        return selector + " " + rect.toShortString();
    }
}
