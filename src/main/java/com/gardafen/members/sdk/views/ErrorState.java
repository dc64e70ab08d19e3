package com.gardafen.members.sdk.views;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.gardafen.members.sdk.data.FormField;

/**
 * A text field row as the search and autocomplete code use it: its text and field, its error
 * state, the clear button and the icon at the start of the input.
 */
public interface ErrorState {
    FormField getField();

    String getText();

    void setDecoratedText(SpannableStringBuilder text);

    View getCloseButton();

    boolean isErrorShown();

    void setErrorStatus(boolean error);

    void tintLeftIcon(int drawable, int horizontalOffset, int verticalOffset);
}
