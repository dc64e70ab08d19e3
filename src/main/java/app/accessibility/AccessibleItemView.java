/*
 * Base class for the accessibility announcers of form field cells. Its constructor hands the field
 * view, the default string resources and the shared enabled check to AccessibilityAnnouncer. It
 * supplies a double-tap hint and a title that subclasses extend. Subclasses pick the reported node
 * class through viewClass, which is read during node info setup after the superclass has filled
 * the node.
 */
package app.accessibility;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import ui.accessibility.AccessibilityAnnouncer;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.BaseFormFieldView;

import kotlin.reflect.KClass;

import kotlin.text.StringsKt;

import app.ui.StringResources;

public abstract class AccessibleItemView extends AccessibilityAnnouncer {
    private final FormField item;
    private final TextView label;

    public AccessibleItemView(BaseFormFieldView view, FormField item, TextView label) {
        super(view, StringResources.defaultStringResource(), AccessibilityEnabledCheck.INSTANCE);
        this.item = item;
        this.label = label;
    }

    protected abstract KClass<?> viewClass();

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Runs after the superclass call, so the class name from viewClass is the one left on the
        // node.
        info.setClassName(viewClass().getQualifiedName());
    }

    @Override
    protected String getHint() {
        return formatString("Double tap to activate.");
    }

    @Override
    protected String getTitleName() {
        // A non-blank accessibility label on the item wins. A null item, a null label or a label
        // of only whitespace falls back to the label view's text, and null text gives null.
        FormField item = this.item;
        if (item != null) {
            String accessibilityLabel = item.accessibilityLabel;
            String nonBlankLabel;
            if (accessibilityLabel != null && !StringsKt.isBlank(accessibilityLabel)) {
                nonBlankLabel = item.accessibilityLabel;
            } else {
                nonBlankLabel = null;
            }
            if (nonBlankLabel != null) {
                return nonBlankLabel;
            }
        }
        CharSequence text = label.getText();
        return text != null ? text.toString() : null;
    }
}
