/*
 * Builds the spoken text for one checkbox or radio option of a form field. The label starts from
 * the option's accessibility label or, failing that, a comma-joined list of its text, its
 * description and a "%@" placeholder. The placeholder is then replaced by the checked state and,
 * for fields with more than one option, a position such as "2 of 3". The state names the control
 * kind from the mode, and the hint depends on whether the view is enabled.
 */
package accessibility;

import app.format.FieldFormatterKt;
import app.ui.StringResources;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FieldOptionView;
import com.gardafen.members.sdk.views.FieldOptionView.CheckboxMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ui.accessibility.AccessibilityAnnouncer;

public final class CheckableAccessibility extends AccessibilityAnnouncer {
    private final FieldOption fieldOption;
    /**
     * Printed as given in the position text, so the caller decides whether counting starts at 0 or
     * 1.
     */
    private final int index;
    private final CheckboxMode mode;

    public CheckableAccessibility(FieldOptionView view, CheckboxMode mode, FieldOption fieldOption, int index) {
        super(view, StringResources.defaultStringResource(), CheckableActionableCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(fieldOption, "fieldOption");
        this.mode = mode;
        this.fieldOption = fieldOption;
        this.index = index;
    }

    private final String getValueText() {
        FormField field = this.fieldOption.field;
        String valueText = null;
        if (field != null) {
            List<FieldOption> options = field.options;
            if (options != null) {
                // A field with zero or one option gets no position text.
                if (options.size() <= 1) {
                    options = null;
                }
                if (options != null) {
                    // Example: index 2 in a field with 3 options gives the formatted "2 of 3".
                    valueText = formatString("%s of %s", Integer.valueOf(this.index), Integer.valueOf(options.size()));
                }
            }
        }
        return valueText;
    }

    private final String getCheckedState() {
        // Read from the view at call time, so each announcement reflects the current check.
        return FieldFormatterKt.localizeOrEmpty(((FieldOptionView) getAccessibleView()).isCheckboxChecked() ? "Checked." : "Not checked.");
    }

    @Override
    protected String getHint() {
        String formatString;
        if (((FieldOptionView) getAccessibleView()).isEnabled()) {
            formatString = formatString("Double tap to activate.");
        } else {
            formatString = formatString("Not active.");
        }
        return formatString;
    }

    @Override
    protected String getStateDescription() {
        String string;
        switch (this.mode) {
            case MODE_CHECKBOX:
                string = "checkbox";
                break;
            case MODE_RADIOBUTTON:
                string = "radio button";
                break;
            default:
                // Only the two CheckboxMode constants handled above produce a state; any other
                // value throws.
                throw new NoWhenBranchMatchedException();
        }
        return formatString(string);
    }

    @Override
    protected String getLabel() {
        CharSequence accessibilityLabel = this.fieldOption.accessibilityLabel;
        String combinedLabel = null;
        if (accessibilityLabel != null) {
            // An empty accessibility label counts as absent and falls back to the joined text.
            if (accessibilityLabel.length() <= 0) {
                accessibilityLabel = null;
            }
            if (accessibilityLabel != null) {
                combinedLabel = accessibilityLabel.toString();
            }
        }
        if (combinedLabel == null) {
            // The "%@" entry is never empty, so the joined label always holds the placeholder that
            // the final replace fills.
            Iterable candidates = kotlin.collections.CollectionsKt.listOf(new String[]{this.fieldOption.text, this.fieldOption.description, "%@"});
            Collection nonEmpty = new ArrayList();
            for (Object element : candidates) {
                CharSequence text = (String) element;
                // A null text or description fails this check and throws.
                Intrinsics.checkNotNullExpressionValue(text, "it");
                if (text.length() > 0) {
                    nonEmpty.add(element);
                }
            }
            // Example: text "Email" with an empty description gives "Email, %@"; a limit of -1
            // means the list is never truncated.
            combinedLabel = kotlin.collections.CollectionsKt.joinToString(nonEmpty, ", ", "", "", -1, "...", null);
        }
        String valueState = getCheckedState();
        String valueText = getValueText();
        if (valueText != null) {
            // Example: a checked option at index 3 of 4 yields the localized "Checked.", then ",
            // ", then the localized "3 of 4".
            valueState = valueState + ", " + valueText;
        }
        // So "Email, %@" becomes "Email, " followed by that state text; the false argument keeps
        // the match case-sensitive.
        return kotlin.text.StringsKt.replace(combinedLabel, "%@", valueState, false);
    }
}
