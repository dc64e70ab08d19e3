/*
 * Text span that draws and measures its text with a given Typeface. Applying the same typeface in
 * both the draw and the measure step keeps the layout width in line with the rendered glyphs.
 */
package app.ui.span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

public final class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        applyTypeface(paint);
    }

    /**
     * Apply the Typeface on the given Paint.
     * @param paint Paint
     */
    private void applyTypeface(Paint paint) {
        // Replaces the paint's typeface outright rather than merging its style. A null typeface is
        // passed straight to setTypeface.
        paint.setTypeface(typeface);
    }

    public CustomTypefaceSpan(Typeface typeface) {
        super();
        this.typeface = typeface;
    }
}
