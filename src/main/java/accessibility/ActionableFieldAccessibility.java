/*
 * Supplies spoken text for a form field view that may carry an action, on top of
 * FieldAccessibility. The "button" state appears only when the field has an action or a click
 * listener. The activation hint follows the same rule and is also dropped once the view is
 * selected. The label comes from FieldHelpersKt.getAccessibilityLabelOrTitle, and a null field
 * yields no hint, state or label.
 */
package accessibility;

import android.view.View;
import com.gardafen.members.sdk.data.FormField;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActionableFieldAccessibility extends FieldAccessibility {
    public ActionableFieldAccessibility(View view, FormField field) {
        // Mask 4 makes the synthetic constructor replace the null actionable check with
        // DefaultFalseCheck, so only a real action or listener marks the node as a Button.
        super(view, field, (Function0) null, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    protected String getHint() {
        boolean showHint;
        FormField field = getField();
        String hint = null;
        if (field != null) {
            // A selected view gets no activation hint even when it is actionable.
            showHint = (field.action != null || field.clickActionListener != null) && !getAccessibleView().isSelected();
        } else {
            showHint = false;
        }
        if (showHint) {
            hint = formatString("Double tap to activate");
        }
        return hint;
    }

    @Override
    protected String getStateDescription() {
        boolean hasAction;
        FormField field = getField();
        String state = null;
        boolean isButton = false;
        if (field != null) {
            hasAction = field.action != null || field.clickActionListener != null;
        } else {
            hasAction = false;
        }
        if (hasAction) {
            isButton = true;
        }
        if (isButton) {
            state = formatString("button");
        }
        return state;
    }

    @Override
    protected String getLabel() {
        FormField field = getField();
        if (field != null) {
            return app.ui.FieldHelpersKt.getAccessibilityLabelOrTitle(field);
        }
        return null;
    }
}
