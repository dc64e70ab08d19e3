/*
 * Round avatar that shows initials made from a string by FieldFormatterKt.getInitials, centered on
 * an oval GradientDrawable. Colors come from three places that all write the same drawable and
 * text color, so the last one applied wins: the avatarBackground color at construction, the roles
 * of a ColorManager, or the color names passed to bind. AvatarStyle.Companion builds a ColorSet
 * from a participant's avatar text and background color names and from the palette of a form
 * field.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import app.format.FieldFormatterKt;
import app.palette.PaletteExtensionsKt;
import app.support.ColorIds;
import app.ui.ThemeColors;

import chat.message.Participant;

import com.gardafen.members.sdk.data.FormField;

import app.theme.ColorRole;

import colors.ColorManager;
import colors.ColorSet;
import colors.ColorSetBase;

public final class TdAvatarInitials extends TDTextView {
    private ColorManager colorManager;
    /**
     * Field initializers run after the superclass constructor, so getContext is already set when
     * createBackground runs.
     */
    private final GradientDrawable backgroundDrawable = createBackground();

    public TdAvatarInitials(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setBackground(backgroundDrawable);
        setGravity(Gravity.CENTER);
    }

    private GradientDrawable createBackground() {
        GradientDrawable drawable = new GradientDrawable();
        int color = ContextCompat.getColor(getContext(), ColorIds.avatarBackground);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // The 1 px stroke uses the fill color, so no separate border shows until one is applied.
        drawable.setStroke(1, color);
        return drawable;
    }

    public final void setColorManager(final ColorManager colorManager) {
        this.colorManager = colorManager;
        // A null manager is stored but leaves the current colors unchanged.
        if (colorManager != null) {
            backgroundDrawable.setColor(colorManager.colorFor(ColorRole.AVATAR_BACKGROUND));
            ColorRole border = ColorRole.BORDER;
            // The border is applied only when the manager has a color set for BORDER; otherwise
            // the previous stroke stays.
            if (colorManager.colorFor(border) != ColorManager.ColorResolver.unset()) {
                backgroundDrawable.setStroke(1, colorManager.colorFor(border));
            }
            setTextColor(colorManager.colorFor(ColorRole.AVATAR_TEXT));
        }
    }

    public final ColorManager getColorManager() {
        return colorManager;
    }

    public final void bind(String initials,
                           String backgroundColorResource,
                           String fontColorResource,
                           String borderColorResource) {
        setText(FieldFormatterKt.getInitials(initials));

        // Only the border name may be null. The background and font names go to resolveColor
        // without a check.
        if (borderColorResource != null) {
            backgroundDrawable.setStroke(1, ColorStateList.valueOf(ThemeColors.resolveColor(getContext(), borderColorResource)));
        }

        backgroundDrawable.setColor(ColorStateList.valueOf(ThemeColors.resolveColor(getContext(), backgroundColorResource)));
        setTextColor(ThemeColors.resolveColor(getContext(), fontColorResource));
    }

    public final void setInitials(final String provider) {
        setText(FieldFormatterKt.getInitials(provider));
    }

    public static final class AvatarStyle extends ColorSetBase {
        public static final AvatarStyle.Companion companion = new AvatarStyle.Companion();

        public AvatarStyle(final Context context, final ColorSet colorSet) {
            super(colorSet, context);
        }

        public static final class Companion {
            public final AvatarStyle create(final Context context, final Participant participant, final FormField field) {
                // With no participant, both the text and background colors stay null.
                String colorName = participant != null ? participant.getAvatarTextColor() : null;
                Integer backgroundColor = null;
                Integer textColor;
                if (colorName != null) {
                    // The color name is turned into a resource id through
                    // FieldFormatterKt.getResourceId.
                    textColor = FieldFormatterKt.getResourceId(colorName, context);
                } else {
                    textColor = null;
                }

                colorName = participant != null ? participant.getAvatarColor() : null;
                if (colorName != null) {
                    backgroundColor = FieldFormatterKt.getResourceId(colorName, context);
                }

                // The text and background resource ids go in the second and third positions, and
                // the palette comes from the form field.
                ColorSet style = new ColorSet(null, textColor, backgroundColor, null, PaletteExtensionsKt.paletteFromScreen(field), 8, null);
                return new AvatarStyle(context, style);
            }

            /**
             * Private, so the static companion field is the only instance.
             */
            private Companion() {
            }
        }
    }
}
