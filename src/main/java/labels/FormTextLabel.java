package labels;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A row around a text label that reacts as one control: touches on the label are passed here,
 * press them in and a lift performs the row's click.
 */
public class FormTextLabel extends LinearLayout {

    public FormTextLabel(Context context) {
        super(context);
    }

    /**
     * @param fromSelf whether the touch landed on the row itself rather than on the label
     */
    public boolean handleTouch(MotionEvent event, boolean fromSelf) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!fromSelf) {
                    performClick();
                }
                break;
            default:
                setPressed(false);
                break;
        }
        return true;
    }
}
