/*
 * Text view that passes itself, its context and its XML attributes to FontApplier after the
 * superclass constructor, skipping this in the layout editor's edit mode so previews show the
 * default font. The code-only constructor has no attributes and passes null in their place.
 */
package com.zalderen.bsca.cem.customfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.font.FontApplier;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            FontApplier.getInstance().applyFont(this, context, null);
        }
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontApplier.getInstance().applyFont(this, context, attrs);
        }
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            FontApplier.getInstance().applyFont(this, context, attrs);
        }
    }
}
