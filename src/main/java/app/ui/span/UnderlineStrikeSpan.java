/*
 * Character span that sets the underline and strikethrough drawing flags. It changes only drawing,
 * not text measurement.
 */
package app.ui.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;

public final class UnderlineStrikeSpan extends CharacterStyle {

    private final boolean underline;

    private final boolean strikeThru;

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        // Both flags are assigned rather than combined, so passing false turns off an underline or
        // strikethrough set by an earlier span.
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strikeThru);
    }

    public UnderlineStrikeSpan(boolean underline, boolean strikeThru) {
        this.underline = underline;
        this.strikeThru = strikeThru;
    }
}
