/*
 * Supplies accessibility text for an EditText. The field's hint becomes the label, its typed text
 * becomes the subtitle, and the role reads as edit text. Before the base class fills in the node
 * info, the node's own text and hint are cleared, so what the node shows comes from the base class
 * and the getters below.
 */
package messaging;

import android.view.View;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import ui.accessibility.AccessibilityAnnouncer;

import app.ui.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class EditTextAccessibilityDelegate extends AccessibilityAnnouncer {
    public EditTextAccessibilityDelegate(EditText editText) {
        super(editText, StringResources.defaultStringResource(), EditTextActionCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(editText, "view");
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(view, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        // These two calls run before super.onInitializeAccessibilityNodeInfo, so whatever it sets on info takes effect after
        // them.
        info.setText(null);
        info.setHintText(null);
        super.onInitializeAccessibilityNodeInfo(view, info);
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getLabel() {
        CharSequence hint = ((EditText) getAccessibleView()).getHint();
        String label = hint != null ? hint.toString() : "";
        // An empty hint becomes null, so the label counts as absent rather than blank; a null hint
        // becomes "" first and then ends the same way.
        if (!(label.length() > 0)) {
            label = null;
        }
        return label;
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getStateDescription() {
        return formatString("edit text");
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getSubtitle() {
        String text = ((EditText) getAccessibleView()).getText().toString();
        // An empty field likewise gives a null subtitle; getText is called with no null check
        // before toString.
        if (!(text.length() > 0)) {
            text = null;
        }
        return text;
    }
}
