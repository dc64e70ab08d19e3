/*
 * Speaks a floating action button using its field's accessibility label, a fixed activation hint,
 * and a state word chosen by whether that label exists.
 */
package accessibility;

import app.ui.StringResources;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FabView;
import kotlin.jvm.internal.Intrinsics;
import ui.accessibility.AccessibilityAnnouncer;

public final class FloatingActionButtonAccessibility extends AccessibilityAnnouncer {
    private final FormField field;

    public FloatingActionButtonAccessibility(FabView view, FormField field) {
        super(view, StringResources.defaultStringResource(), FloatingActionActionableCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(field, "field");
        this.field = field;
    }

    @Override
    protected String getHint() {
        return formatString("Double tap to activate.");
    }

    @Override
    protected String getStateDescription() {
        CharSequence accessibilityLabel = this.field.accessibilityLabel;
        // Example: a missing or empty label gives "Floating action button" so the control is still
        // named; a label such as "Add" pairs with the shorter "button".
        return formatString(accessibilityLabel == null || accessibilityLabel.length() == 0 ? "Floating action button" : "button");
    }

    @Override
    protected String getLabel() {
        return this.field.accessibilityLabel;
    }
}
