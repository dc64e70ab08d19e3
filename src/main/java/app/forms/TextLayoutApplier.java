/*
 * Applies a ViewLayout's typeface, font size, alignment, letter spacing and line height to a
 * TextView, or to the label of a CtaButtonView. Any other view is returned from untouched, and
 * each property is applied only when the layout sets it.
 */
package app.forms;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import display.DensityUtils;
import com.gardafen.members.sdk.data.ViewLayout;
import com.gardafen.members.sdk.views.CtaButtonView;
import kotlin.math.MathKt;

public abstract class TextLayoutApplier {
    public static void applyTextLayout(View fieldView, ViewLayout layout) {
        TextView tv = null;

        if (fieldView instanceof TextView) {
            tv = (TextView) fieldView;
        } else if (fieldView instanceof CtaButtonView) {
            tv = ((CtaButtonView) fieldView).getLabel();
        } else {
            return;
        }

        EffraFont font = layout.font;
        if (font != null) {
            tv.setTypeface(font.getTypeface());
        }

        Number fontSize = layout.fontSize;
        if (fontSize != null) {
            float requestedFontSize = fontSize.floatValue();
            Number fontSizeMax = layout.fontSizeMax;
            if (fontSizeMax != null) {
                // A max below the requested size is raised to the requested size, so the cap ratio
                // is never below 1.
                Float requestedFontSizeMax = fontSizeMax.floatValue() < requestedFontSize
                        ? Float.valueOf(requestedFontSize) : layout.fontSizeMax;
                DisplayMetrics dm = tv.getContext().getResources().getDisplayMetrics();
                // For size 16 and max 20 the cap is 1.25. With a system font scale of 1.5, the
                // factor is clamped to 1.25, giving 16 × density × 1.25 pixels.
                float maxScaleFontSize = requestedFontSizeMax / requestedFontSize;
                // scaledDensity divided by density gives the user's system font scale.
                float fontScale = dm.scaledDensity / dm.density;
                // follow the system font scale, but never beyond fontSizeMax
                float newSizeScaleFactor = fontScale;

                if (fontScale > maxScaleFontSize) {
                    newSizeScaleFactor = maxScaleFontSize;
                }

                float scaledSize = requestedFontSize * dm.density * newSizeScaleFactor;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
            } else {
                // With no max set, SP units let the system font scale apply without any limit.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, requestedFontSize);
            }
        }

        ViewAlignment textAlign = layout.textAlign;
        if (textAlign != null) {
            switch (textAlign) {
                case LEFT:
                    // Gravity constants: 3 is LEFT, 17 is CENTER and 5 is RIGHT.
                    tv.setGravity(3);
                    break;
                case CENTER:
                    tv.setGravity(17);
                    break;
                case RIGHT:
                    tv.setGravity(5);
                    break;
            }
        }

        Number letterSpacing = layout.letterSpacing;
        if (letterSpacing != null) {
            tv.setLetterSpacing(letterSpacing.floatValue());
        }

        Number lineHeight = layout.lineHeight;
        if (lineHeight != null) {
            // The line height is given in dp and is converted and rounded to whole pixels.
            TextViewCompat.setLineHeight(tv, MathKt.roundToInt(DensityUtils.dpToPx(lineHeight.floatValue())));
        }
    }
}
