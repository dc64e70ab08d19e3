/*
 * Announces a drop-down field as a title, a qualifier and a current value. The title wraps the
 * field's accessibility label or title in a "Dropdown %s" format, and the qualifier is the field
 * text. The subtitle formats whatever the selectedValue function returns at that moment, so the
 * spoken value follows later selections without this object being rebuilt.
 */
package accessibility;

import app.ui.FieldHelpersKt;
import app.ui.StringResources;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FieldDropDownView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import ui.accessibility.AccessibilityAnnouncer;

public final class DropDownAccessibility extends AccessibilityAnnouncer {
    private final FormField field;
    private final Function0 selectedValue;

    public DropDownAccessibility(FieldDropDownView dropDown, FormField field, Function0 selectedValue) {
        super(dropDown, StringResources.defaultStringResource(), DropDownActionableCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(dropDown, "dropDown");
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(selectedValue, "selectedValue");
        this.field = field;
        this.selectedValue = selectedValue;
    }

    @Override
    protected String getSubtitle() {
        // selectedValue is invoked on every call, and its result goes into the "Value %s" format
        // unchanged.
        return formatString("Value %s", this.selectedValue.invoke());
    }

    @Override
    protected String getTitleName() {
        Object[] args = new Object[1];
        String accessibilityLabelOrTitle = FieldHelpersKt.getAccessibilityLabelOrTitle(this.field);
        // A missing label becomes an empty string, so the title holds only the dropdown wording
        // rather than being null.
        if (accessibilityLabelOrTitle == null) {
            accessibilityLabelOrTitle = "";
        }
        args[0] = accessibilityLabelOrTitle;
        return formatString("Dropdown %s", args);
    }

    @Override
    protected String getTitleQualifier() {
        return this.field.text;
    }
}
