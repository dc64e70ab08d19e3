/*
 * Shows a character count against optional minimum and maximum lengths. The constructor stores
 * both bounds, shows a count of 0, and applies a small regular text style with a fixed color.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import app.format.AccessibilityHelper;

import app.forms.TextStyles;

public final class CharacterCountView extends AppCompatTextView {

    private final Integer minLength;
    private final Integer maxLength;


    public CharacterCountView(Context mContext, Integer min, Integer max) {
        super(mContext);
        this.minLength = min;
        this.maxLength = max;
        // Mask bit 1 forces the count to 0, so a view with only a max of 40 starts as "0/40".
        setCount$default(this, 0, 1, null);
        applyStyle();
    }


    public final void applyStyle() {
        AccessibilityHelper.applyTextStyle$default(this, TextStyles.regularSmallStyle, null, 2, null);
        setTextColor(-11118761);
    }

    public static void setCount$default(CharacterCountView characterCountView, int count, int defaultMask, Object unused) {
        if ((defaultMask & 1) != 0) {
            count = 0;
        }
        characterCountView.setCount(count);
    }

    /**
     * Picks the format from which bounds are set. With count 12: max 40 only gives "12/40"; min 10
     * only gives "12/10 min"; both give "12 characters (10 min | 40 max)"; neither gives empty
     * text.
     */
    public final void setCount(int count) {
        String text;
        Integer min = this.minLength;
        if (min == null && this.maxLength != null) {
            text = count + "/" + this.maxLength;
        } else {
            Integer max = this.maxLength;

            if (max == null && min != null) {
                text = count + "/" + min + " min";
            } else if (min != null && max != null) {
                text = count + " characters (" + min + " min | " + max + " max)";
            } else {
                text = "";
            }
        }
        setText(text);
    }
}
