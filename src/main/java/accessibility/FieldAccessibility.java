/*
 * Base announcer for views bound to an optional form field: subclasses supply hints, states and
 * labels, while this class fills node info and the default title. Node info gets the Button class
 * name when the field has an action or click listener or when the caller's actionable check
 * returns true. It is marked as a heading when the field params contain TDFieldOptionHeading. The
 * title is the first usable candidate among the field's label or title, its text and its name.
 */
package accessibility;

import android.view.View;
import android.widget.Button;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import app.ui.FieldHelpersKt;
import app.ui.StringResources;
import com.gardafen.members.sdk.data.FormField;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ui.accessibility.AccessibilityAnnouncer;

public abstract class FieldAccessibility extends AccessibilityAnnouncer {
    private final Function0 isActionable;
    private final FormField field;

    /**
     * Synthetic default-argument constructor: bit 4 of mask means the isActionable argument was
     * omitted, and DefaultFalseCheck is used instead.
     */
    public FieldAccessibility(View view, FormField formField, Function0 isActionable, int mask, DefaultConstructorMarker marker) {
        this(view, formField, (mask & 4) != 0 ? DefaultFalseCheck.INSTANCE : isActionable);
    }

    protected final FormField getField() {
        return this.field;
    }

    protected final Function0 getActionable() {
        return this.isActionable;
    }

    @Override
    public void dispatchNodeInfoToListeners(View host, AccessibilityNodeInfoCompat info) {
        boolean hasClickAction;
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        super.dispatchNodeInfoToListeners(host, info);
        FormField formField = this.field;
        // A null field skips both button and heading marking; the actionable check runs only when
        // the field has neither an action nor a listener.
        if (formField != null && ((hasClickAction = (formField.action != null || formField.clickActionListener != null)) || ((Boolean) this.isActionable.invoke()).booleanValue())) {
            info.setClassName(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Button.class).getQualifiedName());
        }
        FormField formField2 = this.field;
        if (formField2 != null) {
            ArrayList<String> params = formField2.params;
            boolean isHeading = false;
            if (params != null && params.contains("TDFieldOptionHeading")) {
                isHeading = true;
            }
            if (isHeading) {
                info.setHeading(true);
            }
        }
    }

    @Override
    protected String getTitleName() {
        Object found;
        FormField formField = this.field;
        if (formField != null) {
            // Order sets priority, so an accessibility label or title beats text, which beats
            // name.
            Iterable candidates = kotlin.collections.CollectionsKt.listOf(new String[]{FieldHelpersKt.getAccessibilityLabelOrTitle(formField), formField.text, formField.name});
            Iterator iterator = candidates.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
                String candidate = (String) found;
                // The first candidate that is non-null and passes StringsKt.isBlank wins; if none does, the
                // title is null.
                if ((candidate == null || kotlin.text.StringsKt.isBlank(candidate)) ^ true) {
                    break;
                }
            }
            return (String) found;
        }
        return null;
    }

    /**
     * Without an actionable check the field is a button only when it has an action or listener.
     */
    public FieldAccessibility(View accessibleView, FormField field) {
        this(accessibleView, field, DefaultFalseCheck.INSTANCE);
    }

    public FieldAccessibility(View accessibleView, FormField field, Function0 isActionable) {
        // Two checks exist: FieldActionableCheck goes to the base class, while isActionable is
        // kept here and only decides the Button class name.
        super(accessibleView, StringResources.defaultStringResource(), FieldActionableCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(accessibleView, "accessibleView");
        Intrinsics.checkNotNullParameter(isActionable, "isActionable");
        this.field = field;
        this.isActionable = isActionable;
    }
}
