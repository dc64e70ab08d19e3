package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.AppCompatEditText;

import display.DensityUtils;

/**
 * The text input of the chat bar: a pill-shaped box whose outline takes the focused colour while
 * the input has focus.
 */
public class RoundedEditText extends AppCompatEditText {
    private final GradientDrawable background = new GradientDrawable();
    private int strokeColor = Color.LTGRAY;
    private int strokeFocusedColor = Color.GRAY;

    public RoundedEditText(Context context, String hint) {
        super(context);
        setHint(hint);
        int padding = DensityUtils.dpToPx(12);
        setPadding(padding, DensityUtils.dpToPx(8), padding, DensityUtils.dpToPx(8));
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(DensityUtils.dpToPx(20));
        background.setColor(Color.WHITE);
        setBackground(background);
        applyStroke();
    }

    public void setStrokePaintColor(int color) {
        this.strokeColor = color;
        applyStroke();
    }

    public void setStrokePaintFocusedColor(int color) {
        this.strokeFocusedColor = color;
        applyStroke();
    }

    public void setBackgroundFillColor(int color) {
        background.setColor(color);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        applyStroke();
    }

    private void applyStroke() {
        background.setStroke(DensityUtils.dpToPx(1), hasFocus() ? strokeFocusedColor : strokeColor);
    }
}
