/*
 * Describes a call-to-action button to accessibility services, with a separate TextView supplying
 * both the event text and a fallback title. Node info is reported with the Button class name and
 * the state "button". The hint is "Dimmed" when the field's action type is "alert" and an
 * activation hint otherwise. The title joins an optional call or fax prefix, taken from the
 * field's params, with the field label or the TextView text. Announcements happen only while the
 * button view is enabled.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.CtaButtonView;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonAccessibility extends FieldAccessibility {
    private final TextView label;

    public ButtonAccessibility(CtaButtonView view, FormField field, TextView label) {
        super(view, field, (Function0) null, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        // The button is always exposed.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(event, "event");
        // Event content comes from the label TextView rather than the button's own children;
        // returning false reports that population is not complete.
        onPopulateAccessibilityEvent(host, event);
        return false;
    }

    @Override
    public void dispatchNodeInfoToListeners(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        super.dispatchNodeInfoToListeners(host, info);
        // Set after the super call so it replaces any class name the base set, including
        // FieldAccessibility's conditional one.
        info.setClassName(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Button.class).getQualifiedName());
    }

    @Override
    protected String getHint() {
        Action action;
        String type;
        FormField field = getField();
        // A missing field or action leaves type null, which falls through to the activation hint.
        if (field == null || (action = field.action) == null) {
            type = null;
        } else {
            type = action.type;
        }
        if (Intrinsics.areEqual(type, "alert")) {
            return formatString("Dimmed");
        }
        return formatString("Double tap to activate");
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(event, "event");
        this.label.onPopulateAccessibilityEvent(event);
    }

    @Override
    protected String getStateDescription() {
        return formatString("button");
    }

    @Override
    protected String getTitleName() {
        FormField field = getField();
        String labelText = null;
        // The field's label or title wins; the TextView text is used only when that is null, not
        // when it is blank.
        String accessibilityLabelOrTitle = field != null ? app.ui.FieldHelpersKt.getAccessibilityLabelOrTitle(field) : null;
        if (accessibilityLabelOrTitle == null) {
            CharSequence text = this.label.getText();
            if (text != null) {
                labelText = text.toString();
            }
            accessibilityLabelOrTitle = labelText;
        }
        FormField paramsField = getField();
        String localizedString = "";
        if (!(paramsField == null || paramsField.params == null)) {
            ArrayList<String> params = paramsField.params;
            String optionLabel;
            // Call takes precedence over fax when both params are present; any other params give
            // an empty prefix.
            if (params.contains("TDFieldOptionButtonCall")) {
                optionLabel = formatString("Call number");
            } else if (params.contains("TDFieldOptionButtonFax")) {
                optionLabel = formatString("Fax number");
            } else {
                optionLabel = "";
            }
            if (optionLabel != null) {
                localizedString = optionLabel;
            }
        }
        // Returns null when the chosen text is null or fails StringsKt.isBlank, so no title is spoken.
        if (accessibilityLabelOrTitle == null || !(!kotlin.text.StringsKt.isBlank(accessibilityLabelOrTitle))) {
            return null;
        }
        // Example: params containing TDFieldOptionButtonCall and the label "Support" give the
        // localized "Call number" followed by " \n Support"; with no matching param the result
        // starts with " \n ".
        return localizedString + " \n " + accessibilityLabelOrTitle;
    }

    protected boolean isButtonEnabled(CtaButtonView button) {
        Intrinsics.checkNotNullParameter(button, "<this>");
        return button.isEnabled();
    }

    @Override
    public boolean shouldAnnounce(View view) {
        // Only an enabled button is announced; the view passed in is cast to CtaButtonView to read
        // that state.
        return isButtonEnabled((CtaButtonView) view);
    }
}
