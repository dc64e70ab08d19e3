package com.gardafen.members.sdk.views.timepicker.base;

/**
 * The values of a wheel: the text at each position and the position of a text.
 */
public interface WheelAdapter {
    String getValue(int position);

    /** The position of the value, or -1 when the wheel has no such value. */
    int getPosition(String value);

    int getSize();
}
