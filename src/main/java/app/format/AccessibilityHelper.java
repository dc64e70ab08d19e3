package app.format;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.forms.TextTypography;
import app.forms.ViewAlignment;

import com.gardafen.members.sdk.data.FormField;

import display.DensityUtils;

/**
 * Applies the SDK's text styles (font, size and line height of a TextTypography) and alignment to
 * text views.
 */
public final class AccessibilityHelper {

    private AccessibilityHelper() {
    }

    /** Sets the style's font, its size (in sp) and its line height (in dp, when it has one). */
    public static void applyTypography(TextView view, TextTypography style) {
        if (view == null || style == null) {
            return;
        }
        if (style.getFont() != null && style.getFont().getTypeface() != null) {
            view.setTypeface(style.getFont().getTypeface());
        }
        view.setTextSize(style.getTextSize());
        Integer lineHeight = style.getLineHeight();
        if (lineHeight != null && lineHeight > 0) {
            TextViewCompat.setLineHeight(view, Math.max(DensityUtils.dpToPx(lineHeight), Math.round(view.getTextSize())));
        }
    }

    public static void applyStyle(TextView view, TextTypography style) {
        applyTypography(view, style);
    }

    /** Applies the style and, when given, the text colour. */
    public static void applyTextStyle(TextView view, TextTypography style, Integer color) {
        applyTypography(view, style);
        if (color != null) {
            view.setTextColor(color);
        }
    }

    public static void applyTextStyle(TextView view, TextTypography style) {
        applyTextStyle(view, style, null);
    }

    /** applyTextStyle with Kotlin's default arguments: bit 2 of mask leaves the colour unset. */
    public static void applyTextStyle(TextView view, TextTypography style, Integer color, int mask, Object marker) {
        applyTextStyle(view, style, (mask & 2) != 0 ? null : color);
    }

    public static void applyTextStyle$default(TextView view, TextTypography style, Integer color, int mask, Object marker) {
        applyTextStyle(view, style, color, mask, marker);
    }

    public static void applyTextAlign(TextView view, ViewAlignment alignment) {
        if (view == null || alignment == null) {
            return;
        }
        switch (alignment) {
            case LEFT:
                view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
                break;
            case RIGHT:
                view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
                break;
            default:
                view.setGravity(Gravity.CENTER);
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                break;
        }
    }

    /** The field's spoken label (see field.AccessibilityHelper). */
    public static String describe(FormField formField) {
        return field.AccessibilityHelper.describe(formField);
    }
}
