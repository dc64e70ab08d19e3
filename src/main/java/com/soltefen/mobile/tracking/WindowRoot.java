package com.soltefen.mobile.tracking;

/**
 * Type of the window root on top of the screen.
 */
public class WindowRoot {

    public enum Type {
        Activity, Dialog, FloatingWindow, Popup, Unknown
    }
}
