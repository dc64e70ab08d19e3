/*
 * Button that passes itself, its context and its XML attributes to FontApplier once the superclass
 * constructor has finished, so the font is set at inflation time.
 */
package com.zalderen.bsca.cem.customfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.font.FontApplier;

public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontApplier.getInstance().applyFont(this, context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontApplier.getInstance().applyFont(this, context, attrs);
    }

}
