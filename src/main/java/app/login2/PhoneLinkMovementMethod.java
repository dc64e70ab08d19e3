/*
 * Handles taps on links inside a TextView's text. getInstance lazily creates one shared instance.
 * onTouchEvent converts the touch point to a character offset and checks for a URLSpan there. A
 * press highlights that link, and a release opens the contact screen whatever URL the span holds.
 * Touches off any link clear the highlight and fall through to LinkMovementMethod's default
 * handling.
 */
package app.login2;

import android.content.Intent;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.aemauthscreen.AemAuthScreenActivity;

public class PhoneLinkMovementMethod extends LinkMovementMethod {
    private static MovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new PhoneLinkMovementMethod();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Other actions, such as MOVE or CANCEL, skip the link lookup and go straight to the
        // default handling.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Shifts from view coordinates to text-layout coordinates. For example, a touch at x =
            // 120 with 20 px total left padding and no scroll lands at x = 100 in the layout.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            // A zero-length range at the offset returns the URLSpans covering that character.
            URLSpan[] link = buffer.getSpans(offset, offset, URLSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Any tapped link opens the contact-by-phone screen
                    Intent intentWithData = new Intent(AppController.getInstance().getAppContext(), AemAuthScreenActivity.class);
                    // The application context is not an activity, so NEW_TASK is required to start
                    // the screen from it.
                    intentWithData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentWithData.putExtra("aem_screen_title", AppController.getInstance().getAppContext().getString(R.string.nav_contact));
                    intentWithData.putExtra("aem_screen_intent", "aem_service_contact_us_phone");
                    intentWithData.putExtra("aem_screen_key", "byPhone");
                    AppController.getInstance().getAppContext().startActivity(intentWithData);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Only the first span is highlighted when several cover the same spot.
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Returning true consumes the event, so LinkMovementMethod never opens the span's
                // own URL.
                return true;
            } else {
                // A touch outside every link drops any highlight left from an earlier press.
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
