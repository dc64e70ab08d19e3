package com.zalderen.bsca.cem.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;

/**
 * Inserts fixed mask characters while the user types; '#' in the mask stands for any character.
 */
public class MaskedInputWatcher implements TextWatcher {
    private EditText editText;
    private String mask;
    private LinearLayout hintLayout;
    private LinearLayout borderLayout;
    private Context context;

    public MaskedInputWatcher(EditText editText, String mask, LinearLayout hintLayout, LinearLayout borderLayout, Context context) {
        this.editText = editText;
        this.mask = mask;
        this.hintLayout = hintLayout;
        this.borderLayout = borderLayout;
        this.context = context;
        // Input is capped at the mask length, so matchesMask never indexes past the mask.
        int maxLength = mask.length();
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        this.editText.setFilters(filters);

    }

    // check if text provided by user matches the mask
    private boolean matchesMask(String text) {
        char m;
        char t;
        // Checks only the typed prefix, so partial input can match.
        for (int i = 0; i < text.length(); i++) {
            m = mask.charAt(i);
            // mask symbol # matches any character
            if (m == '#') {
                continue;
            }
            // if a char doesn't match a mask, the whole thing doesn't matche
            t = text.charAt(i);
            if (m != t) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        hintLayout.setVisibility(View.GONE);
        borderLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.text_input_focused_layout_border));

        String oldText = charSequence.toString();
        // if there's some new text and it doesn't match, we patch it
        if (i2 > 0) {
            StringBuilder newText = new StringBuilder(oldText);
            if (!matchesMask(newText.toString())) {
                // Each inserted literal shifts later text right, e.g. mask "##-##" and "123"
                // become "12-3".
                for (i2 = 0; i2 < newText.length() && i2 < mask.length(); i2++) {
                    char m = mask.charAt(i2);
                    if (m != '#' && m != newText.charAt(i2)) {
                        newText.insert(i2, m);
                    }
                }
                // if text was fixed, update the editText field
                editText.setText(newText);

                // set the cursor next to the last entered character
                editText.setSelection(editText.getText().length());
            }
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
