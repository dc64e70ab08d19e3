/*
 * Movement method for link text that, each time a TextView initializes it, places the selection on
 * a clickable span instead of leaving it where it was. getInstance hands out one shared, lazily
 * created object.
 */
package app.ui;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public class ClickableLinkMovement extends LinkMovementMethod {

    private static ClickableLinkMovement instance;

    /**
     * Picks the qualifying span with the smallest start. With a collapsed or absent selection
     * every span qualifies; otherwise only spans starting after the selection's start do. Example:
     * spans at 5 and 20 with the cursor at 12 pick 5, while a selection from 5 to 12 picks 20.
     * With no qualifying span the selection is left alone.
     */
    private void selectFirstLink(Spannable buffer) {
        final ClickableSpan[] clickableSpans = buffer.getSpans(0,
                buffer.length(), ClickableSpan.class);
        final int currentSelectionStart = Selection.getSelectionStart(buffer);
        final int currentSelectionEnd = Selection.getSelectionEnd(buffer);
        final int minCurrentSelection = Math.min(currentSelectionStart,
                currentSelectionEnd);
        final int maxCurrentSelection = Math.max(currentSelectionStart,
                currentSelectionEnd);
        int selectionStart = Integer.MAX_VALUE;
        int selectionEnd = Integer.MAX_VALUE;
        for (final ClickableSpan span : clickableSpans) {
            final int start = buffer.getSpanStart(span);
            if ((start > minCurrentSelection || minCurrentSelection == maxCurrentSelection) &&
                    start < selectionStart) {
                selectionStart = start;
                selectionEnd = buffer.getSpanEnd(span);
            }
        }
        if (selectionEnd < Integer.MAX_VALUE) {
            Selection.setSelection(buffer, selectionStart, selectionEnd);
        }
    }

    /**
     * @return the shared instance of ClickableLinkMovement
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovement();
        }
        return instance;
    }

    /**
     * Override {@link LinkMovementMethod#initialize(TextView, Spannable)} so
     * that it will set the current selection to the first link in the text
     */
    @Override
    public void initialize(TextView widget, Spannable buffer) {
        super.initialize(widget, buffer);
        selectFirstLink(buffer);
    }

}
