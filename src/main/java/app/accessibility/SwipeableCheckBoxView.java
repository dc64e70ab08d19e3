/*
 * Checkbox announcer for multiple-check cells. Its hint appends a swipe-right instruction after
 * the inherited hint, so the double-tap text is read first and the swipe text second.
 */
package app.accessibility;

import android.view.View;
import android.widget.TextView;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.MultipleCheckFormCell;

public final class SwipeableCheckBoxView extends CheckBoxAccessibleView {
    public SwipeableCheckBoxView(MultipleCheckFormCell view, FormField item, TextView label, View checkButton) {
        super(view, item, label, checkButton);
    }

    @Override
    protected String getHint() {
        return super.getHint() + " " + formatString("Swipe right for details.");
    }
}
