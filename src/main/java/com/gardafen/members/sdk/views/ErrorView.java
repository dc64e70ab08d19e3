/*
 * A text view for error messages that moves down by its own height and applies the error font each
 * time it is measured.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.FontStyles;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;

public final class ErrorView extends TDTextView {

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (SdkCore.isPushEnabled) {
            // The label is set only when the push flag is on at construction time.
            setContentDescription("_Error_View");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The offset equals the measured height, so a 40 px tall view is drawn 40 px lower.
        this.setTranslationY(getMeasuredHeight());
        FontStyle.setFont(this, FontStyles.errorFont());
    }
}
