package com.soltefen.mobile.capture;

/**
 * What a window-root element is built from: the root object (a Window, PopupWindow, Dialog or
 * view) and the rendering engine behind it (0 native, 1 Flutter, 2 Compose) with its view id.
 */
public interface ElementInfo {

    Object getRoot();

    int getEngineType();

    int getFlutterViewId();

    int getComposeViewId();
}
