package com.soltefen.mobile.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Follows text input in edit fields: once a field is adapted, the number of edits made in it is
 * counted (never the text itself).
 */
public class TextInputHandler {

    public final Map<EditText, InputCounter> adapted = new WeakHashMap<>();

    /**
     * Returns true when the view was adapted now, false when it is no edit field or was adapted
     * before.
     */
    public synchronized boolean adapt(View view) {
        if (!(view instanceof EditText)) {
            return false;
        }
        EditText editText = (EditText) view;
        if (adapted.containsKey(editText)) {
            return false;
        }
        InputCounter counter = new InputCounter();
        editText.addTextChangedListener(counter);
        adapted.put(editText, counter);
        return true;
    }

    public synchronized int getEditCount(EditText editText) {
        InputCounter counter = adapted.get(editText);
        return counter != null ? counter.edits : 0;
    }

    public static class InputCounter implements TextWatcher {
        public int edits;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            edits++;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
