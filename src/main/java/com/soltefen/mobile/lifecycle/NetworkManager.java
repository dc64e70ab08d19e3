package com.soltefen.mobile.lifecycle;

/**
 * Options of the window hooks: where the gestures they recognise go, and how far a finger may
 * move (in pixels) for a touch to stay a tap.
 */
public class NetworkManager {

    public static final int DEFAULT_TOUCH_SLOP = 24;
    public static final long DEFAULT_LONG_PRESS_MILLIS = 500;

    public final EventListener listener;
    public final int touchSlop;
    public final long longPressMillis;

    public NetworkManager(EventListener listener) {
        this(listener, DEFAULT_TOUCH_SLOP, DEFAULT_LONG_PRESS_MILLIS);
    }

    public NetworkManager(EventListener listener, int touchSlop, long longPressMillis) {
        this.listener = listener;
        this.touchSlop = touchSlop;
        this.longPressMillis = longPressMillis;
    }

    public EventListener getListener() {
        return listener;
    }

    public int getTouchSlop() {
        return touchSlop;
    }

    public long getLongPressMillis() {
        return longPressMillis;
    }
}
