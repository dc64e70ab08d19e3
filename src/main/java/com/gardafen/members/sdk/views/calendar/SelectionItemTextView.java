package com.gardafen.members.sdk.views.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

import app.format.AccessibilityHelper;

import app.forms.BodyStyles;

import display.DensityUtils;

import com.gardafen.members.sdk.utils.AnimationViewStateListDrawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Custom appearance for time slot items.
 */
public class SelectionItemTextView extends AppCompatTextView {

    /**
     * Bit 2 in defaultsMask means attrs was omitted and null is passed instead.
     */
    public SelectionItemTextView(final Context context, final AttributeSet attrs, final int defaultsMask, final DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs);
    }

    public SelectionItemTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        AccessibilityHelper.applyTextStyle$default(this, BodyStyles.mediumTitleStyle, null, 2, null);
        setGravity(17);
        setupStateBackground();
    }

    private AnimationViewStateListDrawable createBackgroundStateDrawable() {
        float strokeWidth = DensityUtils.dpToPxF(1.0F);
        float cornerRadius = DensityUtils.dpToPxF(4.0F);
        AnimationViewStateListDrawable.ViewState defaultState = new AnimationViewStateListDrawable.ViewState(-1, -1709848, strokeWidth, cornerRadius);
        AnimationViewStateListDrawable.ViewState pressedState = AnimationViewStateListDrawable.ViewState.copy$default(defaultState, 0, -16752388, 0.0F, 0.0F, 13, null);
        AnimationViewStateListDrawable.ViewState errorState = AnimationViewStateListDrawable.ViewState.copy$default(defaultState, 0, -3591910, 0.0F, 0.0F, 13, null);
        // Copy flag 12 keeps stroke width and radius from the default while replacing both colors;
        // flag 13 in the other states replaces only the stroke color.
        AnimationViewStateListDrawable.ViewState selectedState = AnimationViewStateListDrawable.ViewState.copy$default(defaultState, -1903617, -16752388, 0.0F, 0.0F, 12, null);
        AnimationViewStateListDrawable.ViewState disabledState = AnimationViewStateListDrawable.ViewState.copy$default(defaultState, 0, -1052175, 0.0F, 0.0F, 13, null);

        AnimationViewStateListDrawable drawable = new AnimationViewStateListDrawable();
        drawable.putViewState(AnimationViewStateListDrawable.State.DEFAULT, defaultState);
        drawable.putViewState(AnimationViewStateListDrawable.State.PRESSED, pressedState);
        drawable.putViewState(AnimationViewStateListDrawable.State.ERROR, errorState);
        drawable.putViewState(AnimationViewStateListDrawable.State.DISABLED, disabledState);
        drawable.putViewState(AnimationViewStateListDrawable.State.SELECTED, selectedState);
        return drawable;
    }

    private void setupStateBackground() {
        AnimationViewStateListDrawable drawable = createBackgroundStateDrawable();
        drawable.setUpdateListener(new AnimationViewStateListDrawable.AnimationUpdateListener() {
            @Override
            public final void onAnimationUpdate(final AnimationViewStateListDrawable.State state, final float progress) {
                Intrinsics.checkNotNullParameter(state, "p0");
                // Each animation frame blends the text color toward the target state, so text and
                // background change together.
                updateTextColorToState(state, progress);
            }
        });
        setBackground(drawable);
    }

    protected void updateTextColorToState(final AnimationViewStateListDrawable.State state, final float progress) {
        Intrinsics.checkNotNullParameter(state, "state");
        int from = getCurrentTextColor();
        int to;
        switch (state) {
            case SELECTED:
            case PRESSED:
                to = -16752388;
                break;
            case DISABLED:
                to = -5131341;
                break;
            default:
                to = -11118761;
                break;
        }

        // Skipping an equal color avoids a redundant setTextColor on every frame once the target
        // is reached.
        if (from != to) {
            setTextColor(ColorUtils.blendARGB(from, to, progress));
        }
    }
}
