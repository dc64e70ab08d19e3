/*
 * Holds an immutable set of border and fill values for one bordered component: a stroke thickness,
 * a corner radius, and a background and stroke color for each of six states (default, focused,
 * warning, error, locked, disabled). PulseStateDrawable's factory reads these through the getters
 * to build one drawable per state. Companion.defaultStyle supplies the standard instance, and copy
 * or copy$default derive variants without changing the original. equals, hashCode and toString
 * cover all fourteen fields in declaration order.
 */
package app.ui;

import app.forms.Spacing;
import kotlin.jvm.internal.DefaultConstructorMarker;
import display.DensityUtils;

public final class PulseComponentStyle {
    /**
     * Single shared instance through which defaultStyle is reached.
     */
    public static final PulseComponentStyle.Companion Companion = new PulseComponentStyle.Companion((DefaultConstructorMarker)null);
    /**
     * Stroke width passed to GradientDrawable.setStroke; defaultStyle fills it with 1 dp converted
     * to pixels.
     */
    private final int thickness;
    /**
     * Corner radius; the drawable factory applies it only when greater than 0, otherwise corners
     * stay square.
     */
    private final float radius;
    /**
     * The twelve color fields come in background and stroke pairs, one pair per state, and the
     * factory reads each pair together for that state's drawable.
     */
    private final int defaultBackgroundColor;
    private final int defaultStrokeColor;
    private final int focusedBackgroundColor;
    private final int focusedStrokeColor;
    private final int warningBackgroundColor;
    private final int warningStrokeColor;
    private final int errorBackgroundColor;
    private final int errorStrokeColor;
    private final int lockedBackgroundColor;
    private final int lockedStrokeColor;
    private final int disabledBackgroundColor;
    private final int disabledStrokeColor;

    public PulseComponentStyle(int thickness, float radius, int defaultBackgroundColor, int defaultStrokeColor, int focusedBackgroundColor, int focusedStrokeColor, int warningBackgroundColor, int warningStrokeColor, int errorBackgroundColor, int errorStrokeColor, int lockedBackgroundColor, int lockedStrokeColor, int disabledBackgroundColor, int disabledStrokeColor) {
        this.thickness = thickness;
        this.radius = radius;
        this.defaultBackgroundColor = defaultBackgroundColor;
        this.defaultStrokeColor = defaultStrokeColor;
        this.focusedBackgroundColor = focusedBackgroundColor;
        this.focusedStrokeColor = focusedStrokeColor;
        this.warningBackgroundColor = warningBackgroundColor;
        this.warningStrokeColor = warningStrokeColor;
        this.errorBackgroundColor = errorBackgroundColor;
        this.errorStrokeColor = errorStrokeColor;
        this.lockedBackgroundColor = lockedBackgroundColor;
        this.lockedStrokeColor = lockedStrokeColor;
        this.disabledBackgroundColor = disabledBackgroundColor;
        this.disabledStrokeColor = disabledStrokeColor;
    }

    /**
     * Builds a new instance from the given values; the receiver itself is not read, so every value
     * must be supplied.
     */
    public final PulseComponentStyle copy(int thickness, float radius, int defaultBackgroundColor, int defaultStrokeColor, int focusedBackgroundColor, int focusedStrokeColor, int warningBackgroundColor, int warningStrokeColor, int errorBackgroundColor, int errorStrokeColor, int lockedBackgroundColor, int lockedStrokeColor, int disabledBackgroundColor, int disabledStrokeColor) {
        return new PulseComponentStyle(thickness, radius, defaultBackgroundColor, defaultStrokeColor, focusedBackgroundColor, focusedStrokeColor, warningBackgroundColor, warningStrokeColor, errorBackgroundColor, errorStrokeColor, lockedBackgroundColor, lockedStrokeColor, disabledBackgroundColor, disabledStrokeColor);
    }

    // Each set bit in mask keeps the matching value of style
    public static PulseComponentStyle copy$default(PulseComponentStyle style, int thickness, float radius, int defaultBackgroundColor, int defaultStrokeColor, int focusedBackgroundColor, int focusedStrokeColor, int warningBackgroundColor, int warningStrokeColor, int errorBackgroundColor, int errorStrokeColor, int lockedBackgroundColor, int lockedStrokeColor, int disabledBackgroundColor, int disabledStrokeColor, int mask, Object ignored) {
        if ((mask & 1) != 0) {
            thickness = style.thickness;
        }

        if ((mask & 2) != 0) {
            radius = style.radius;
        }

        if ((mask & 4) != 0) {
            defaultBackgroundColor = style.defaultBackgroundColor;
        }

        if ((mask & 8) != 0) {
            defaultStrokeColor = style.defaultStrokeColor;
        }

        if ((mask & 16) != 0) {
            focusedBackgroundColor = style.focusedBackgroundColor;
        }

        if ((mask & 32) != 0) {
            focusedStrokeColor = style.focusedStrokeColor;
        }

        if ((mask & 64) != 0) {
            warningBackgroundColor = style.warningBackgroundColor;
        }

        if ((mask & 128) != 0) {
            warningStrokeColor = style.warningStrokeColor;
        }

        if ((mask & 256) != 0) {
            errorBackgroundColor = style.errorBackgroundColor;
        }

        if ((mask & 512) != 0) {
            errorStrokeColor = style.errorStrokeColor;
        }

        if ((mask & 1024) != 0) {
            lockedBackgroundColor = style.lockedBackgroundColor;
        }

        if ((mask & 2048) != 0) {
            lockedStrokeColor = style.lockedStrokeColor;
        }

        if ((mask & 4096) != 0) {
            disabledBackgroundColor = style.disabledBackgroundColor;
        }

        if ((mask & 8192) != 0) {
            disabledStrokeColor = style.disabledStrokeColor;
        }

        // Values chosen from the mask above all go through copy, so the result is always a new
        // instance.
        return style.copy(thickness, radius, defaultBackgroundColor, defaultStrokeColor, focusedBackgroundColor, focusedStrokeColor, warningBackgroundColor, warningStrokeColor, errorBackgroundColor, errorStrokeColor, lockedBackgroundColor, lockedStrokeColor, disabledBackgroundColor, disabledStrokeColor);
    }

    public final int getDefaultBackgroundColor() {
        return this.defaultBackgroundColor;
    }

    public final int getDefaultStrokeColor() {
        return this.defaultStrokeColor;
    }

    public final int getDisabledBackgroundColor() {
        return this.disabledBackgroundColor;
    }

    public final int getDisabledStrokeColor() {
        return this.disabledStrokeColor;
    }

    public final int getErrorBackgroundColor() {
        return this.errorBackgroundColor;
    }

    public final int getErrorStrokeColor() {
        return this.errorStrokeColor;
    }

    public final int getFocusedBackgroundColor() {
        return this.focusedBackgroundColor;
    }

    public final int getFocusedStrokeColor() {
        return this.focusedStrokeColor;
    }

    public final int getLockedBackgroundColor() {
        return this.lockedBackgroundColor;
    }

    public final int getLockedStrokeColor() {
        return this.lockedStrokeColor;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final int getThickness() {
        return this.thickness;
    }

    public final int getWarningBackgroundColor() {
        return this.warningBackgroundColor;
    }

    public final int getWarningStrokeColor() {
        return this.warningStrokeColor;
    }

    /**
     * Two styles are equal only when all fourteen fields match; checks stop at the first
     * difference, in declaration order.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PulseComponentStyle)) {
            return false;
        } else {
            PulseComponentStyle that = (PulseComponentStyle)other;
            if (this.thickness != that.thickness) {
                return false;
            } else if (Float.compare(this.radius, that.radius) != 0) {
                return false;
            } else if (this.defaultBackgroundColor != that.defaultBackgroundColor) {
                return false;
            } else if (this.defaultStrokeColor != that.defaultStrokeColor) {
                return false;
            } else if (this.focusedBackgroundColor != that.focusedBackgroundColor) {
                return false;
            } else if (this.focusedStrokeColor != that.focusedStrokeColor) {
                return false;
            } else if (this.warningBackgroundColor != that.warningBackgroundColor) {
                return false;
            } else if (this.warningStrokeColor != that.warningStrokeColor) {
                return false;
            } else if (this.errorBackgroundColor != that.errorBackgroundColor) {
                return false;
            } else if (this.errorStrokeColor != that.errorStrokeColor) {
                return false;
            } else if (this.lockedBackgroundColor != that.lockedBackgroundColor) {
                return false;
            } else if (this.lockedStrokeColor != that.lockedStrokeColor) {
                return false;
            } else if (this.disabledBackgroundColor != that.disabledBackgroundColor) {
                return false;
            } else {
                return this.disabledStrokeColor == that.disabledStrokeColor;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order with multiplier 31, starting from thickness * 31 +
        // Float.hashCode(radius); each later step multiplies the running value by 31 before adding
        // the next field.
        int result = Integer.hashCode(this.thickness) * 31 + Float.hashCode(this.radius);
        // Each int is boxed into value and read back as Integer; Integer.hashCode is the int
        // itself, so the sum is the same as adding the field directly.
        Object value = this.defaultBackgroundColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.defaultStrokeColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.focusedBackgroundColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.focusedStrokeColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.warningBackgroundColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.warningStrokeColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.errorBackgroundColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.errorStrokeColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.lockedBackgroundColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.lockedStrokeColor;
        result = result * 31 + ((Integer)value).hashCode();
        value = this.disabledBackgroundColor;
        result = result * 31 + ((Integer)value).hashCode();
        return result * 31 + Integer.hashCode(this.disabledStrokeColor);
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order, inside "PulseComponentStyle(...)".
        return "PulseComponentStyle(thickness=" + this.thickness + ", radius=" + this.radius + ", defaultBackgroundColor=" + this.defaultBackgroundColor + ", defaultStrokeColor=" + this.defaultStrokeColor + ", focusedBackgroundColor=" + this.focusedBackgroundColor + ", focusedStrokeColor=" + this.focusedStrokeColor + ", warningBackgroundColor=" + this.warningBackgroundColor + ", warningStrokeColor=" + this.warningStrokeColor + ", errorBackgroundColor=" + this.errorBackgroundColor + ", errorStrokeColor=" + this.errorStrokeColor + ", lockedBackgroundColor=" + this.lockedBackgroundColor + ", lockedStrokeColor=" + this.lockedStrokeColor + ", disabledBackgroundColor=" + this.disabledBackgroundColor + ", disabledStrokeColor=" + this.disabledStrokeColor + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a new instance on each call. The default, focused, warning and error states
         * share one background value and differ only in stroke color, while default, locked and
         * disabled share one stroke value; thickness is 1 dp in pixels and the radius comes from
         * Spacing.padding.
         */
        public final PulseComponentStyle defaultStyle() {
            return new PulseComponentStyle(DensityUtils.dpToPx(1), Spacing.padding, -1, -7236717, -1, -16752388, -1, -5605883, -1, -3591910, -525831, -7236717, -1709848, -7236717);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
