/*
 * Edit text that passes itself, its context and its XML attributes to FontApplier once the
 * superclass constructor has finished, so the font is set at inflation time.
 */
package com.zalderen.bsca.cem.customfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.font.FontApplier;

public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontApplier.getInstance().applyFont(this, context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontApplier.getInstance().applyFont(this, context, attrs);
    }
}
