/*
 * Clickable text span drawn underlined in a link color, which switches to a darker pressed color
 * while active. Subclasses supply the click handling; a change from setActive appears the next
 * time the text is drawn.
 */
package com.gardafen.members.sdk.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import app.forms.TextStyles;
import app.ui.ThemeColors;

public abstract class ColoredClickableSpan extends ClickableSpan {
    public static final SpanColors colors = new SpanColors();
    private boolean active;
    private final int baseColor;
    private final int activeColor;

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(active ? activeColor : baseColor);
        ds.setUnderlineText(true);
        ds.setTypeface(TextStyles.regularSmallStyle.getFont().getTypeface());
    }

    public ColoredClickableSpan(int color) {
        baseColor = color;
        // The pressed color is fixed once at construction.
        activeColor = colors.darken(color);
    }

    public ColoredClickableSpan() {
        this(SpanColors.BASE);
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public static final class SpanColors {
        private static final int BASE = -16752388;

        private SpanColors() {
        }

        // the default link color has a fixed pressed color, any other one is darkened
        private int darken(int color) {
            return color == BASE ? -14337315 : ThemeColors.darkenColor(color);
        }
    }
}
