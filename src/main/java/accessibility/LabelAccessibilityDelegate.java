/*
 * Announces a menu entry made of a label view and a left bar, whose visibility marks the entry as
 * selected. The hint combines the selection state, the label view's content description and an
 * instruction to return or to activate. The accessibility label is taken from the form field.
 */
package accessibility;

import android.view.View;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.MenuFieldView;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

public final class LabelAccessibilityDelegate extends FieldAccessibility {
    private final FormTextLabelTextView label;
    private final View leftBar;

    public LabelAccessibilityDelegate(MenuFieldView view, FormField field, FormTextLabelTextView label, View leftBar) {
        // Default-argument constructor: the actionable check keeps its default
        super(view, field, null, 4, null);
        this.label = label;
        this.leftBar = leftBar;
    }

    @Override
    protected String getHint() {
        String instruction;
        StringBuilder sb;
        // A visible left bar gives "Selected. <label> Double tap to return."; otherwise the hint
        // is "<label> Double tap to activate.". With no label text, the unselected hint begins
        // with a space.
        if (this.leftBar.getVisibility() == View.VISIBLE) {
            sb = new StringBuilder();
            sb.append(formatString("Selected."));
            sb.append(" ");
            sb.append(labelText());
            sb.append(" ");
            instruction = "Double tap to return.";
        } else {
            sb = new StringBuilder();
            sb.append(labelText());
            sb.append(" ");
            instruction = "Double tap to activate.";
        }
        sb.append(formatString(instruction));
        return sb.toString();
    }

    @Override
    protected String getStateDescription() {
        return formatString("button");
    }

    @Override
    protected String getLabel() {
        // An empty accessibilityLabel is treated as absent and the field title is used instead; a
        // null field gives null.
        FormField field = getField();
        String title = null;
        if (field != null) {
            String accessibilityLabel = field.accessibilityLabel;
            if (accessibilityLabel != null) {
                if (!(accessibilityLabel.length() > 0)) {
                    accessibilityLabel = null;
                }
                if (accessibilityLabel != null) {
                    return accessibilityLabel;
                }
            }
        }
        FormField field2 = getField();
        if (field2 != null) {
            title = field2.title;
        }
        return title;
    }

    private final String labelText() {
        // The label view may be null. A missing content description yields an empty string rather
        // than null, so getHint can append it directly.
        FormTextLabelTextView formTextLabelTextView = this.label;
        CharSequence contentDescription = formTextLabelTextView != null ? formTextLabelTextView.getContentDescription() : null;
        if (contentDescription == null) {
            return "";
        }
        return contentDescription.toString();
    }
}
