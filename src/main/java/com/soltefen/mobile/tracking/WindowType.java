package com.soltefen.mobile.tracking;

/**
 * Kind of window a touch happened in, which decides how its coordinates are mapped.
 */
public class WindowType {

    public enum Kind {
        Activity, Dialog, FloatingWindow, Popup, Unknown
    }
}
