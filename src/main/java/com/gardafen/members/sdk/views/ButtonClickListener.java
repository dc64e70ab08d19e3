package com.gardafen.members.sdk.views;

import com.gardafen.members.sdk.data.FormField;

/**
 * A field's click action written as a click handler; as a ViewBinder it is what the field's
 * clickActionListener runs when the button is tapped.
 */
public interface ButtonClickListener extends ViewBinder {

    void onClick(FormField field);

    @Override
    default void bindField(FormField field) {
        onClick(field);
    }
}
