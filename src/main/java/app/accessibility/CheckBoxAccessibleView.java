/*
 * Accessibility announcer for a check cell that reports itself as a CheckBox. Its state
 * description reads "checkbox", and its subtitle follows the check button's selection at each
 * call. SwipeableCheckBoxView extends it and keeps this subtitle and state.
 */
package app.accessibility;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.CheckCellView;

import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

public class CheckBoxAccessibleView extends AccessibleItemView {
    private final View checkButton;
    private final KClass<?> viewClass;

    public CheckBoxAccessibleView(CheckCellView view, FormField item, TextView label, View checkButton) {
        super(view, item, label);
        this.checkButton = checkButton;
        this.viewClass = Reflection.getOrCreateKotlinClass(CheckBox.class);
    }

    @Override
    protected String getSubtitle() {
        // Uses the view's selected flag rather than a checked state, so the button must be kept
        // selected in step with the field.
        if (checkButton.isSelected()) {
            return formatString("selected");
        } else {
            return formatString("not selected");
        }
    }

    @Override
    protected String getStateDescription() {
        return formatString("checkbox");
    }

    @Override
    protected KClass<?> viewClass() {
        return viewClass;
    }
}
