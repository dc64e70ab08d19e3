/*
 * Gives a text item a shared look: a body title text style, centered text and an animated
 * background whose colors depend on the view state. The background drawable reports animation
 * progress through its update listener, which calls updateTextColorToState so the text color
 * follows the same state change. Subclasses override that method to pick other colors.
 */
package com.gardafen.members.sdk.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

import app.format.AccessibilityHelper;

import app.forms.BodyStyles;

import display.DensityUtils;

import app.ui.AnimatedStateDrawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Custom appearance for time slot items.
 */
public class SelectionItemTextView extends AppCompatTextView {

    /**
     * Bit 2 of the mask means attrs was not given, so it is replaced by null. Callers here pass
     * (context, null, 2, null).
     */
    public SelectionItemTextView(final Context context, final AttributeSet attrs, final int defaultsMask, final DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs);
    }

    public SelectionItemTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        AccessibilityHelper.applyTextStyle$default(this, BodyStyles.mediumTitleStyle, null, 2, null);
        setGravity(Gravity.CENTER);
        setupStateBackground();
    }

    private AnimatedStateDrawable createBackgroundStateDrawable() {
        float strokeWidth = DensityUtils.dpToPxF(1.0F);
        float cornerRadius = DensityUtils.dpToPxF(4.0F);
        // The arguments are background color, stroke color, stroke width and corner radius. Every
        // other state copies width and radius from this one.
        AnimatedStateDrawable.ViewState defaultState = new AnimatedStateDrawable.ViewState(-1, -1709848, strokeWidth, cornerRadius);
        // Pressed and selected share one stroke color value.
        AnimatedStateDrawable.ViewState pressedState = defaultState.copy(defaultState.getBackgroundColor(), -16752388, defaultState.getStrokeWidth(), defaultState.getCornerRadius());
        AnimatedStateDrawable.ViewState errorState = defaultState.copy(defaultState.getBackgroundColor(), -3591910, defaultState.getStrokeWidth(), defaultState.getCornerRadius());
        // The selected state replaces both colors; the other states replace only the stroke color.
        AnimatedStateDrawable.ViewState selectedState = defaultState.copy(-1903617, -16752388, defaultState.getStrokeWidth(), defaultState.getCornerRadius());
        AnimatedStateDrawable.ViewState disabledState = defaultState.copy(defaultState.getBackgroundColor(), -1052175, defaultState.getStrokeWidth(), defaultState.getCornerRadius());

        AnimatedStateDrawable drawable = new AnimatedStateDrawable();
        // Each of the five states gets its own look, and all five are registered on the same
        // drawable.
        drawable.putViewState(AnimatedStateDrawable.State.DEFAULT, defaultState);
        drawable.putViewState(AnimatedStateDrawable.State.PRESSED, pressedState);
        drawable.putViewState(AnimatedStateDrawable.State.ERROR, errorState);
        drawable.putViewState(AnimatedStateDrawable.State.DISABLED, disabledState);
        drawable.putViewState(AnimatedStateDrawable.State.SELECTED, selectedState);
        return drawable;
    }

    private void setupStateBackground() {
        AnimatedStateDrawable drawable = createBackgroundStateDrawable();
        drawable.setUpdateListener(new AnimatedStateDrawable.AnimationUpdateListener() {
            @Override
            public final void onStateAnimated(final AnimatedStateDrawable.State state, final float progress) {
                Intrinsics.checkNotNullParameter(state, "p0");
                // Text color is updated on every animation step, so it changes in step with the
                // background.
                updateTextColorToState(state, progress);
            }
        });
        setBackground(drawable);
    }

    protected void updateTextColorToState(final AnimatedStateDrawable.State state, final float progress) {
        Intrinsics.checkNotNullParameter(state, "state");
        int from = getCurrentTextColor();
        int to;
        switch (state) {
            case SELECTED:
            case PRESSED:
                // Selected and pressed text use the value of their stroke color. Any state not
                // listed, error included, uses the default color.
                to = -16752388;
                break;
            case DISABLED:
                to = -5131341;
                break;
            default:
                to = -11118761;
                break;
        }

        // Nothing is set once the text already has the target color.
        if (from != to) {
            setTextColor(ColorUtils.blendARGB(from, to, progress));
        }
    }
}
