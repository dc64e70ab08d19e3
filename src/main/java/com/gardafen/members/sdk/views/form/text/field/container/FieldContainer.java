/*
 * Defines the contract a form field container offers: a stored field value kept apart from its
 * displayed text, a status, a left icon and status view group, a flag for bypassing validity,
 * listeners for item changes and async validation, and switches for enabled and focus state.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import android.view.View;
import android.view.ViewGroup;

import app.ui.EventCallback;

public interface FieldContainer {
    FieldStatus getStatus();
    String getFieldValue();
    String getText();
    View getLeftIcon();
    ViewGroup getStatusContainer();
    boolean getBypassIsValid();
    void setFieldValue(String value);
    void setText(String value);
    void setStatus(FieldStatus status);
    void setBypassIsValid(boolean isValid);
    void setItemChangedListener(DropDownField.ItemChangedListener listener);
    DropDownField.ItemChangedListener getItemChangedListener();
    void setAsyncValidationListener(EventCallback callback);
    void setContainerEnabled(boolean enabled);
    void setContainerFocusable(boolean focusable);
    void setContainerFocusableInTouchMode(boolean focusableInTouch);

    enum FieldStatus{
        DEFAULT,
        WARNING,
        ERROR,
        FOCUSED,
        VIEW_ONLY,
        DISABLED
    }
}
