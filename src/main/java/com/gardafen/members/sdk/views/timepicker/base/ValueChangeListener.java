package com.gardafen.members.sdk.views.timepicker.base;

/**
 * Told when a wheel settles on another value.
 */
public interface ValueChangeListener {
    void onValueChange(WheelPicker picker, String oldVal, String newVal);
}
