package com.gardafen.members.sdk.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import app.format.AccessibilityHelper;

import app.forms.TextStyles;

/**
 * Text view that shows a typed-character count against optional minimum and maximum lengths.
 */
public final class CharacterCountView extends AppCompatTextView {

    private final Integer minLength;
    private final Integer maxLength;


    public CharacterCountView(Context mContext, Integer min, Integer max) {
        super(mContext);
        this.minLength = min;
        this.maxLength = max;
        // Starts at 0 so a limit text shows before any input.
        setCount$default(this, 0, 1, null);
        applyStyle();
    }


    public final void applyStyle() {
        AccessibilityHelper.applyTextStyle$default(this, TextStyles.regularSmallStyle, null, 2, null);
        setTextColor(-11118761);
    }

    public static void setCount$default(CharacterCountView characterCountView, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = 0;
        }
        characterCountView.setCount(i);
    }

    /**
     * Formats for count 5: max 100 only gives "5/100"; min 10 only gives "5/10 min"; both give "5
     * characters (10 min | 100 max)"; neither gives empty text.
     */
    public final void setCount(int i) {
        String text;
        Integer min = this.minLength;
        if (min == null && this.maxLength != null) {
            text = i + "/" + this.maxLength;
        } else {
            Integer max = this.maxLength;

            if (max == null && min != null) {
                text = i + "/" + min + " min";
            } else if (min != null && max != null) {
                text = i + " characters (" + min + " min | " + max + " max)";
            } else {
                text = "";
            }
        }
        setText(text);
    }
}
