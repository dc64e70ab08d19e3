/*
 * Border with a pixel thickness and an ARGB color. It is built from a ViewLayout only when the
 * layout gives a thickness that converts to at least one pixel and a color that is not fully
 * transparent; otherwise the result is null.
 */
package com.gardafen.members.sdk.data;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import display.DensityUtils;
import kotlin.coroutines.jvm.internal.Boxing;

public final class BorderStyle {

    public static final int $stable = 0;
    public static final Companion Companion = new Companion(
            null);
    private final int thickness;
    private final int color;

    public BorderStyle(int thickness, int color) {
        this.thickness = thickness;
        this.color = color;
    }

    public static BorderStyle fromLayoutOrNull(ViewLayout layout) {
        return Companion.fromLayoutOrNull(layout);
    }

    public final int getColor() {
        return this.color;
    }

    public final int getThickness() {
        return this.thickness;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BorderStyle fromLayoutOrNull(ViewLayout layout) {
            Intrinsics.checkNotNullParameter(layout, "layout");
            Float borderThickness = layout.borderThickness;
            BorderStyle result = null;
            if (borderThickness != null) {
                Float thickness = borderThickness;
                Intrinsics.checkNotNullExpressionValue(thickness, "borderThickness");
                // The converted value is truncated by the int cast. For example, a thickness that
                // converts to 0.9 px becomes 0 and produces no border.
                Integer px = Boxing.boxInt(
                        (int) DensityUtils.toPixels(thickness));
                // a border is only drawn with a positive thickness
                if (px.intValue() <= 0) {
                    px = null;
                }
                if (px != null) {
                    int widthPx = px;
                    Integer borderColor = layout.borderColor;
                    if (borderColor != null) {
                        Integer rawColor = borderColor;
                        Intrinsics.checkNotNullExpressionValue(rawColor, "borderColor");
                        // An alpha of zero is fully transparent and counts as no border. For
                        // example, 0x00FF0000 is rejected and 0x80FF0000 is kept.
                        Integer colorInt = Color.alpha(rawColor) == 0 ? null : rawColor;
                        if (colorInt != null) {
                            int colorVal = colorInt;
                            return new BorderStyle(widthPx, colorVal);
                        }
                    }
                }
            }

            // Still null here, because every successful path returns early above.
            return result;
        }
    }
}
