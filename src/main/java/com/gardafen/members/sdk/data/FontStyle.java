/*
 * Holds a mutable typeface and pixel size and applies them to a TextView or a Paint. The weight
 * and style methods switch between the Effra typefaces kept in SdkCore. Each with- and in- method
 * changes the instance it is called on and returns it, so a chain of calls alters the style it
 * starts from. The isItalic flag decides which variant inBold, inLight, inMedium and inRegular
 * pick, and only inItalics, notItalics and setItalic change that flag.
 */
package com.gardafen.members.sdk.data;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import app.forms.FieldLayoutUtils;
import app.support.DimenRes;

import com.gardafen.members.sdk.SdkCore;

public final class FontStyle {
    public static final float MAX_FONT_SCALE_RATIO = 1.2f;
    private boolean isItalic = false;
    private float size;
    private Typeface typeface;

    /**
     * Changes and returns the given style and keeps its italic state: an italic style gets the
     * italic regular face, any other style the plain regular face.
     */
    public static FontStyle inRegular(FontStyle fontStyle) {
        if (fontStyle.isItalic()) {
            return fontStyle.setTypeface(SdkCore.fontEffraItalic);
        }
        return fontStyle.setTypeface(SdkCore.fontEffra);
    }

    /**
     * Returns true when the field follows a sibling that has not been added to the root view, when
     * its params contain TDFieldOptionSingleLine, or when FieldLayoutUtils treats it as
     * fractional. A null field returns false.
     */
    public static boolean limitFontScale(FormField field) {
        if (field == null) {
            return false;
        }
        // true when the preceding field has not been added to the root view
        boolean followsDetachedField;
        // Footer fields are looked up in their footer's list and other fields in their screen's
        // list. A field at index 0, or one missing from its list (index -1), has no predecessor,
        // so this check is false for it.
        if (field.isFooter() && field.screenFooter != null) {
            int indexOfField = field.screenFooter.footerFields.indexOf(field);
            FormField previousField;
            followsDetachedField = indexOfField > 0
                    && (previousField = field.screenFooter.footerFields.get(indexOfField - 1)) != null
                    && !previousField.addedToRoot;
        } else if (field.screen != null) {
            int indexOfField = field.screen.fields.indexOf(field);
            FormField previousField;
            followsDetachedField = indexOfField > 0
                    && (previousField = field.screen.fields.get(indexOfField - 1)) != null
                    && !previousField.addedToRoot;
        } else {
            followsDetachedField = false;
        }
        return followsDetachedField || field.params.contains("TDFieldOptionSingleLine") || FieldLayoutUtils.isFractionalField(field);
    }

    public static void setFont(TextView textView, FontStyle fontStyle) {
        // The size is taken as raw pixels and is not
        // scaled again by the system.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontStyle.getSize());
        textView.setTypeface(fontStyle.getTypeface());
    }

    public FontStyle withHeaderSize(Context context) {
        // The large header dimension is used only when display density exceeds 100; otherwise the
        // regular header size applies.
        if (context.getResources().getDisplayMetrics().density > 100.0f) {
            setSize(context.getResources().getDimensionPixelSize(DimenRes.headerTextSizeLarge));
        } else {
            setSize(context.getResources().getDimensionPixelSize(DimenRes.headerTextSize));
        }
        return this;
    }

    public FontStyle withLargeBodySize(Context context) {
        setSize(context.getResources().getDimensionPixelSize(DimenRes.largeBodyTextSize));
        return this;
    }

    public FontStyle withMediumBodySize(Context context) {
        setSize(context.getResources().getDimensionPixelSize(DimenRes.mediumBodyTextSize));
        return this;
    }

    public FontStyle withRegularBodySize(Context context) {
        setSize(context.getResources().getDimensionPixelSize(DimenRes.regularBodyTextSize));
        return this;
    }

    public FontStyle withSmallBodySize(Context context) {
        setSize(context.getResources().getDimensionPixelSize(DimenRes.smallBodyTextSize));
        return this;
    }

    public FontStyle(Typeface typeface, float size) {
        this.typeface = typeface;
        this.size = size;
    }

    public float getSize() {
        return this.size;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public boolean isItalic() {
        return this.isItalic;
    }

    public static void setFont(Paint textPaint, FontStyle font) {
        textPaint.setTextSize(font.getSize());
        textPaint.setTypeface(font.getTypeface());
    }

    /**
     * Picks bold or bold italic from the current italic flag without changing the flag.
     */
    public FontStyle inBold() {
        if (isItalic()) {
            return setTypeface(SdkCore.fontEffraBoldItalic);
        }
        return setTypeface(SdkCore.fontEffraBold);
    }

    /**
     * Maps the current face to its italic counterpart. Any face not listed, including one that is
     * already italic, becomes the regular italic face, and the flag is then set to true.
     */
    public FontStyle inItalics() {
        if (getTypeface().equals(SdkCore.fontEffraLight)) {
            setTypeface(SdkCore.fontEffraLightItalic);
        } else if (getTypeface().equals(SdkCore.fontEffraBold)) {
            setTypeface(SdkCore.fontEffraBoldItalic);
        } else if (getTypeface().equals(SdkCore.fontEffra)) {
            setTypeface(SdkCore.fontEffraItalic);
        } else if (getTypeface().equals(SdkCore.fontEffraMedium)) {
            setTypeface(SdkCore.fontEffraMediumItalic);
        } else {
            setTypeface(SdkCore.fontEffraItalic);
        }
        setItalic(true);
        return this;
    }

    public FontStyle inLight() {
        if (isItalic()) {
            return setTypeface(SdkCore.fontEffraLightItalic);
        }
        return setTypeface(SdkCore.fontEffraLight);
    }

    public FontStyle inMedium() {
        if (isItalic()) {
            return setTypeface(SdkCore.fontEffraMediumItalic);
        }
        return setTypeface(SdkCore.fontEffraMedium);
    }

    /**
     * Works the other way from inItalics: italic faces map back to their upright forms, any other
     * face becomes the regular face, and the flag is cleared.
     */
    public FontStyle notItalics() {
        if (getTypeface().equals(SdkCore.fontEffraLightItalic)) {
            setTypeface(SdkCore.fontEffraLight);
        } else if (getTypeface().equals(SdkCore.fontEffraBoldItalic)) {
            setTypeface(SdkCore.fontEffraBold);
        } else if (getTypeface().equals(SdkCore.fontEffraItalic)) {
            setTypeface(SdkCore.fontEffra);
        } else if (getTypeface().equals(SdkCore.fontEffraMediumItalic)) {
            setTypeface(SdkCore.fontEffraMedium);
        } else {
            setTypeface(SdkCore.fontEffra);
        }
        setItalic(false);
        return this;
    }

    public FontStyle setItalic(boolean isItalic) {
        this.isItalic = isItalic;
        return this;
    }

    public FontStyle setSize(float size) {
        this.size = size;
        return this;
    }

    public FontStyle setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /**
     * Size defaults to 10 pixels until setSize or a with- method changes it.
     */
    public FontStyle(Typeface typeface) {
        this.typeface = typeface;
        this.size = 10.0f;
    }

    /**
     * Caps the size when the current font scale exceeds the default by more than the threshold
     * ratio, by dividing by the current scale and multiplying by default times threshold. Example:
     * size 30, current 1.5, default 1.0, threshold 1.2 gives 1.5 > 1.2, so 30 / 1.5 * 1.2 = 24
     * pixels; at a current scale of 1.1 the size stays 30.
     */
    public static void setFont(TextView textView, FontStyle fontStyle, float fontScaleRatioThreshold) {
        float calculatedTextSize = fontStyle.getSize();
        float max_text_size = calculatedTextSize;
        if (SdkCore.currentFontScale / SdkCore.defaultFontScale > fontScaleRatioThreshold) {
            max_text_size = calculatedTextSize / SdkCore.currentFontScale * (SdkCore.defaultFontScale * fontScaleRatioThreshold);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, max_text_size);
        textView.setTypeface(fontStyle.getTypeface());
    }

    /**
     * Reads any dimension resource as whole pixels, the same way the fixed-size with- methods do.
     */
    public FontStyle fontWithSize(Context context, int sizeResId) {
        return setSize(context.getResources().getDimensionPixelSize(sizeResId));
    }
}
