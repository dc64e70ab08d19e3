package com.soltefen.mobile.views;

import android.view.View;

import com.soltefen.mobile.capture.ElementInfo;

/**
 * Describes a window root to hook: the target object, its engine and view ids, and how deep its
 * views are recorded (depth type 1: by window depth, 2: by view depth).
 */
public class ElementDescriptor implements ElementInfo {

    public final Object target;
    public final int flutterViewId;
    public final int composeViewId;
    public final int engineType;
    public int windowDepth;
    public int viewDepth;
    public int depthType;

    public ElementDescriptor() {
        this(null);
    }

    public ElementDescriptor(Object target) {
        this(target, View.NO_ID, View.NO_ID, 0);
    }

    public ElementDescriptor(Object target, int flutterViewId, int composeViewId, int engineType) {
        this.target = target;
        this.flutterViewId = flutterViewId;
        this.composeViewId = composeViewId;
        this.engineType = engineType;
    }

    public Object getTarget() {
        return target;
    }

    @Override
    public Object getRoot() {
        return target;
    }

    @Override
    public int getEngineType() {
        return engineType;
    }

    @Override
    public int getFlutterViewId() {
        return flutterViewId;
    }

    @Override
    public int getComposeViewId() {
        return composeViewId;
    }

    public void setWindowDepth(int windowDepth) {
        this.windowDepth = windowDepth;
    }

    public void setViewDepth(int viewDepth) {
        this.viewDepth = viewDepth;
    }

    public void setDepthType(int depthType) {
        this.depthType = depthType;
    }
}
