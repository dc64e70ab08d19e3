/*
 * Text span that slants glyphs horizontally by adding a fixed skew to the paint. Because it
 * affects metrics, it is applied when measuring and when drawing.
 */
package app.ui.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

public class SkewSpan extends MetricAffectingSpan {
    private final float skew;

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        // Adds to the current skew instead of replacing it, so nested spans add up. For example,
        // -0.25 applied twice gives -0.5.
        textPaint.setTextSkewX(skew + textPaint.getTextSkewX());
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint textPaint) {
        textPaint.setTextSkewX(skew + textPaint.getTextSkewX());
    }

    public SkewSpan(float skew) {
        this.skew = skew;
    }
}
