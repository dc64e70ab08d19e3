/*
 * Builds a StateListDrawable with one filled, stroked GradientDrawable per state of a
 * PulseComponentStyle, and switches between them by setting a PulseState's state set.
 * FACTORY.create builds and registers the six drawables; applyState later selects one by handing
 * the platform that state's attribute set.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.support.ErrorStateAttr;

public final class PulseStateDrawable extends StateListDrawable {
    public static final PulseStateDrawable.PulseStateDrawableFactory FACTORY = new PulseStateDrawable.PulseStateDrawableFactory((DefaultConstructorMarker)null);

    public final void applyState(PulseState value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Cases follow enum declaration order, DEFAULT 0 through LOCKED 5, so each state sets its
        // own state set; reordering the enum constants would change this mapping.
        switch (value.ordinal()) {
            case 0:
                this.setState(PulseStateDrawable.PulseState.DEFAULT.getStateSet());
                break;
            case 1:
                this.setState(PulseStateDrawable.PulseState.FOCUSED.getStateSet());
                break;
            case 2:
                this.setState(PulseStateDrawable.PulseState.DISABLED.getStateSet());
                break;
            case 3:
                this.setState(PulseStateDrawable.PulseState.WARNING.getStateSet());
                break;
            case 4:
                this.setState(PulseStateDrawable.PulseState.ERROR.getStateSet());
                break;
            case 5:
                this.setState(PulseStateDrawable.PulseState.LOCKED.getStateSet());
        }

    }

    /**
     * Each state maps to at most one ErrorStateAttr attribute; DEFAULT's empty set matches any
     * state list.
     */
    public static enum PulseState  {
        DEFAULT(new int[0]),
        FOCUSED(new int[]{ErrorStateAttr.stateFocused}),
        DISABLED(new int[]{ErrorStateAttr.stateDisabled}),
        WARNING(new int[]{ErrorStateAttr.stateWarning}),
        ERROR(new int[]{ErrorStateAttr.stateError}),
        LOCKED(new int[]{ErrorStateAttr.stateLocked});

        public static final PulseStateDrawable.PulseState.PulseStateCompanion FACTORY = new PulseStateDrawable.PulseState.PulseStateCompanion((DefaultConstructorMarker)null);
        private final int[] stateSet;

        private PulseState(int[] stateSet) {
            this.stateSet = stateSet;
        }

        public final int[] getStateSet() {
            return this.stateSet;
        }

        public static final class PulseStateCompanion {
            private PulseStateCompanion() {
            }

            public PulseStateCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    public static final class PulseStateDrawableFactory {
        public final PulseStateDrawable create(PulseComponentStyle style) {
            Intrinsics.checkNotNullParameter(style, "style");
            PulseStateDrawable stateDrawable = new PulseStateDrawable();
            GradientDrawable defaultDrawable = PulseStateDrawable.FACTORY.createDrawable(style.getDefaultBackgroundColor(), style.getDefaultStrokeColor(), style.getThickness(), style.getRadius());
            GradientDrawable focusedDrawable = PulseStateDrawable.FACTORY.createDrawable(style.getFocusedBackgroundColor(), style.getFocusedStrokeColor(), style.getThickness(), style.getRadius());
            GradientDrawable warningDrawable = PulseStateDrawable.FACTORY.createDrawable(style.getWarningBackgroundColor(), style.getWarningStrokeColor(), style.getThickness(), style.getRadius());
            GradientDrawable errorDrawable = PulseStateDrawable.FACTORY.createDrawable(style.getErrorBackgroundColor(), style.getErrorStrokeColor(), style.getThickness(), style.getRadius());
            GradientDrawable lockedDrawable = PulseStateDrawable.FACTORY.createDrawable(style.getLockedBackgroundColor(), style.getLockedStrokeColor(), style.getThickness(), style.getRadius());
            GradientDrawable disabledDrawable = PulseStateDrawable.FACTORY.createDrawable(style.getDisabledBackgroundColor(), style.getDisabledStrokeColor(), style.getThickness(), style.getRadius());
            // StateListDrawable uses the first added entry matching the current state, so order
            // sets priority: a state set holding both error and focused attributes shows the error
            // drawable. DEFAULT's empty set matches anything, so it must be added last or it would
            // hide every other entry.
            stateDrawable.addState(PulseStateDrawable.PulseState.WARNING.getStateSet(), warningDrawable);
            stateDrawable.addState(PulseStateDrawable.PulseState.ERROR.getStateSet(), errorDrawable);
            stateDrawable.addState(PulseStateDrawable.PulseState.LOCKED.getStateSet(), lockedDrawable);
            stateDrawable.addState(PulseStateDrawable.PulseState.FOCUSED.getStateSet(), focusedDrawable);
            stateDrawable.addState(PulseStateDrawable.PulseState.DISABLED.getStateSet(), disabledDrawable);
            stateDrawable.addState(PulseStateDrawable.PulseState.DEFAULT.getStateSet(), defaultDrawable);
            return stateDrawable;
        }

        /**
         * Builds one drawable with a solid fill and a stroke of the given width and color; corner
         * radius is set only for positive values, so 0 or less leaves square corners.
         */
        private final GradientDrawable createDrawable(int color, int strokeColor, int thickness, float radius) {
            GradientDrawable draw = new GradientDrawable();
            draw.setColor(color);
            if (radius >  (float) 0) {
                draw.setCornerRadius(radius);
            }

            draw.setStroke(thickness, strokeColor);
            return draw;
        }

        private PulseStateDrawableFactory() {
        }

        public PulseStateDrawableFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
