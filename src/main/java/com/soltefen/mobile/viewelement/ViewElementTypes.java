package com.soltefen.mobile.viewelement;

/**
 * Types of the window roots the SDK draws and tracks.
 */
public class ViewElementTypes {

    public enum ViewElementType {
        Activity, Dialog, FloatingWindow, Popup, Unknown
    }
}
