/*
 * Builds the four-state background drawable for a button and picks its variant. variantFor sorts
 * the background color into PRIMARY, SECONDARY or OTHER; buildStateList uses that variant, plus
 * the border style read from the optional layout, to choose the fill and border colors for the
 * default, focused, pressed and disabled states. Without a layout or border style, thickness and
 * border color are 0. The two wrapper methods read a bit mask: bit 2 swaps the corner radius for
 * the status bar height, and bit 4 drops the layout.
 */
package app.ui;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.BorderStyle;
import com.gardafen.members.sdk.data.ViewLayout;

import app.ui.AnimatedStateDrawable.State;
import app.ui.AnimatedStateDrawable.ViewState;

/**
 * Factory class for creating button state lists.
 */
public abstract class ButtonStateFactory {

    /**
     * Builds the AnimatedStateDrawable for a button.
     *
     * @param bgColor Background color of the button.
     * @return AnimatedStateDrawable for the button.
     */
    @NonNull
    public static AnimatedStateDrawable buildStateList(
          @ColorInt int bgColor, float cornerRadius, @Nullable ViewLayout viewLayout
    ) {

        final float borderThickness;
        final int textHolderColor;
        final int textColorDark;
        final int borderColor;

        // variantFor reads the border style from the same layout again, so the variant and the
        // border below agree on whether a border exists.
        final ButtonVariant variant = variantFor(bgColor, viewLayout);
        final boolean isPrimary;
        final boolean isSecondary;

        BorderStyle borderStyle = viewLayout == null ? null : BorderStyle.Companion.fromLayoutOrNull(viewLayout);

        // With no layout, or with a layout that yields no border style, every state gets thickness
        // 0 and border color 0.
        float sBorderThickness = borderStyle == null ? 0 : borderStyle.getThickness();
        int sBorderColor = borderStyle == null ? 0 : borderStyle.getColor();

        isPrimary = variant == ButtonVariant.PRIMARY;
        isSecondary = variant == ButtonVariant.SECONDARY;

        // PRIMARY and SECONDARY share one fixed base color. OTHER uses the caller's color made
        // opaque, and that color becomes the focused fill and the pressed border.
        final int baseColor = isPrimary || isSecondary ?
            -12704129 : ThemeColors.toOpaque(bgColor);

        textHolderColor = -5131341;
        // A SECONDARY button keeps its own background as the disabled fill. Every other variant
        // uses a fixed color.
        textColorDark = isSecondary ? bgColor : -1709848;
        borderThickness = sBorderThickness;
        borderColor = sBorderColor;

        /* Default. */
        ViewState defaultState = new ViewState(
            bgColor,
            borderColor,
            borderThickness,
            cornerRadius
        );

        /* Focused state. Keyboard etc. */
        ViewState focusedState = new ViewState(
            isPrimary || isSecondary ?
                -989452 :
                baseColor,
            baseColor,
            borderThickness,
            cornerRadius
        );

        /* Pressed state. */
        ViewState pressedState = new ViewState(
            isSecondary ?
                bgColor :
                baseColor,
            baseColor,
            borderThickness,
            cornerRadius
        );

        /* Disabled state. */
        ViewState disabledState = new ViewState(
            textColorDark,
            textHolderColor,
            borderThickness,
            cornerRadius
        );

        // Each ViewState is stored under its own State key, so the drawable holds one entry for
        // each of the four states.
        AnimatedStateDrawable stateDrawable = new AnimatedStateDrawable();
        stateDrawable.putViewState(State.DEFAULT, defaultState);
        stateDrawable.putViewState(State.FOCUSED, focusedState);
        stateDrawable.putViewState(State.PRESSED, pressedState);
        stateDrawable.putViewState(State.DISABLED, disabledState);

        return stateDrawable;
    }

    /**
     * Determine which variant of button to apply based in the passed color and the current theme.
     */
    @NonNull
    public static final ButtonVariant variantFor(@ColorInt int color, @Nullable ViewLayout viewLayout) {
        BorderStyle border = viewLayout == null ? null : BorderStyle.Companion.fromLayoutOrNull(viewLayout);

        // The theme check comes first. When the theme is unsupported, even the primary color
        // returns OTHER.
        if (!SdkHelpers.isThemeSupported(SdkCore.getAppContext())) {
            /* No specific recommendations. */
            return ButtonVariant.OTHER;

        } else if (color == ThemeColors.getPrimaryColor(SdkCore.getAppContext())) {
            /* Use the "primary" state list. */
            return ButtonVariant.PRIMARY;

        } else if (color == Color.WHITE && border != null) {
            /* Use the "secondary" state list. */
            return ButtonVariant.SECONDARY;

        }

        // Covers a supported theme whose color is neither primary nor white with a border.
        return ButtonVariant.OTHER;
    }

    /**
     * With mask 6, the radius becomes the status bar height and the layout becomes null. With mask
     * 0, both arguments pass through unchanged.
     */
    public static AnimatedStateDrawable buildStateListWithDefaults(int bgColor, float cornerRadius, ViewLayout viewLayout, int mask, Object marker) {
        return buildStateList(bgColor, (mask & 2) != 0 ? SdkCore.getStatusBarHeight() : cornerRadius, (mask & 4) != 0 ? null : viewLayout);
    }

    /**
     * Mask 4 discards the layout, so there is no border and the variant can only be PRIMARY or
     * OTHER.
     */
    public static final AnimatedStateDrawable buildStateListWithoutLayout(int bgColor, float cornerRadius) {
        return buildStateListWithDefaults(bgColor, cornerRadius, null, 4, null);
    }
}
