/*
 * Image view used as a button. It tints itself with the color from setButtonColor and switches to
 * an opaque form of that color while focused or touched. Focus and touch changes both go through
 * applyColorFilter, which does nothing until a color has been set. Each constructor turns off the
 * default focus highlight on API 26 and above, where that call exists.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.ThemeColors;

public class TDImageButton extends AppCompatImageView {
    private int opaqueColor;
    /**
     * Boxed so that null can mean no color has been set yet.
     */
    private Integer buttonColor;

    public TDImageButton(Context context) {
        super(context);
        this.disableFocusHighlight();
    }

    public TDImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.disableFocusHighlight();
    }

    public TDImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.disableFocusHighlight();
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        setColorFilter(color);
        // The opaque variant is computed once here and reused on every focus or touch.
        opaqueColor = ThemeColors.toOpaque(color);
    }

    private void applyColorFilter(boolean isFocused) {
        if (buttonColor == null) {
            return;
        }

        if (isFocused) {
            setColorFilter(opaqueColor);
        } else if (buttonColor != null) {
            setColorFilter(buttonColor);
        }
    }

    private void disableFocusHighlight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setDefaultFocusHighlightEnabled(false);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        applyColorFilter(gainFocus);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move events show the opaque tint. Up and cancel go back to the base color
        // unless the view is focused.
        applyColorFilter(isFocused() || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE);
        return super.onTouchEvent(event);
    }
}
