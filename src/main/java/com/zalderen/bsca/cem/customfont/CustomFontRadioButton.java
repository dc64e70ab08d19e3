/*
 * Radio button that passes itself, its context and its XML attributes to FontApplier once the
 * superclass constructor has finished; both constructors take XML attributes.
 */
package com.zalderen.bsca.cem.customfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.font.FontApplier;

public class CustomFontRadioButton extends AppCompatRadioButton {

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontApplier.getInstance().applyFont(this, context, attrs);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontApplier.getInstance().applyFont(this, context, attrs);
    }
}
