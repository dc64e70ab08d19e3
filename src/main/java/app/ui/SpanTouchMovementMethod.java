/*
 * Tracks a press on a ColoredClickableSpan inside a TextView. A down event marks the span under
 * the finger active and selects its text, and moving off that span cancels the press. Any other
 * action releases the press and, if a span is still pressed, clicks it. pressedSpan carries the
 * span between events.
 */
package app.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.views.ColoredClickableSpan;

public final class SpanTouchMovementMethod extends LinkMovementMethod {
    private ColoredClickableSpan pressedSpan;

    // With accessibility enabled, any span in the text counts as touched, not only the one under the finger.
    private ColoredClickableSpan findTouchedSpan(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // Converts the touch point to text coordinates: padding is removed, scroll is added, then
        // the line under y and the character offset at x on that line are found.
        int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft();
        int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
        int scrollX = x + textView.getScrollX();
        int scrollY = y + textView.getScrollY();
        Layout layout = textView.getLayout();
        int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), (float) scrollX);
        // An empty range at the offset returns the spans that cover that character; the first one
        // found wins.
        ColoredClickableSpan[] spans = SdkCore.isAccessibilityEnabled() ? spannable.getSpans(0, textView.getText().length(), ColoredClickableSpan.class) : spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ColoredClickableSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ColoredClickableSpan touchedSpan = findTouchedSpan(textView, spannable, motionEvent);
            this.pressedSpan = touchedSpan;
            if (touchedSpan != null) {
                touchedSpan.setActive(true);
                Selection.setSelection(spannable, spannable.getSpanStart(this.pressedSpan), spannable.getSpanEnd(this.pressedSpan));
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            ColoredClickableSpan touchedSpan = findTouchedSpan(textView, spannable, motionEvent);
            ColoredClickableSpan pressed = this.pressedSpan;
            // Leaving the original span, including moving onto plain text, cancels the press;
            // moving within the span keeps it.
            if (pressed != null && touchedSpan != pressed) {
                pressed.setActive(false);
                this.pressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            ColoredClickableSpan pressed = this.pressedSpan;
            if (pressed != null) {
                pressed.setActive(false);
                // With accessibility on, the span is clicked directly; otherwise
                // LinkMovementMethod handles the event by the finger's position.
                if (SdkCore.isAccessibilityEnabled()) {
                    this.pressedSpan.onClick(textView);
                } else {
                    super.onTouchEvent(textView, spannable, motionEvent);
                }
            }
            this.pressedSpan = null;
            Selection.removeSelection(spannable);
        }
        // Returning true consumes every event, including touches outside any span.
        return true;
    }
}
