package com.soltefen.mobile.gestures;

/**
 * User gestures recognised from touch input, plus Alert (a dialog shown) and Tilt (a device
 * rotation).
 */
public enum GestureType {
    Tap, LongPress, Swipe, Scroll, ZoomIn, ZoomOut, Tilt, Alert;

    public static boolean isScrollGesture(GestureType type) {
        return type == Scroll || type == Swipe;
    }

    public static boolean isSwipe(GestureType type) {
        return type == Swipe;
    }

    /**
     * Pinch gestures are the ones made with more than one pointer.
     */
    public static boolean isMultiTouch(Object action) {
        return action == ZoomIn || action == ZoomOut;
    }
}
