/*
 * Span that sets a fixed typeface on both the draw and the measure paints, so measured width
 * matches what is drawn. It simulates bold or italic that the replaced typeface had but the new
 * one lacks.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class StyledTypefaceSpan extends MetricAffectingSpan {

  private final Typeface type;

  public StyledTypefaceSpan(Typeface type)
    { this.type = type; }

  private void applyTypeface(Paint p) {
    Typeface existingType = p.getTypeface();
    int existingStyle = existingType == null ? Typeface.NORMAL : existingType.getStyle();
    // Styles of the previous typeface that the new one lacks are faked on the paint:
    int maxStyle = existingStyle & ~type.getStyle();
    if ((maxStyle & Typeface.BOLD) != 0) {
      p.setFakeBoldText(true);
    }
    if ((maxStyle & Typeface.ITALIC) != 0) {
      p.setTextSkewX(-0.25f);
    }
    p.setTypeface(type);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    applyTypeface(ds);
  }

  @Override
  public void updateMeasureState(TextPaint p) {
    applyTypeface(p);
  }

}
