package com.gardafen.members.sdk.views;

/** Told after the selection of a choice field (a radio group) changed. */
public interface SelectionChangeListener {
    void onSelectionChanged();
}
