package com.gardafen.members.sdk.views;

/**
 * A row that holds a CheckBoxButton directly and reacts when the box gets checked.
 */
public interface CheckBoxFieldButton {
    void onButtonChecked();
}
