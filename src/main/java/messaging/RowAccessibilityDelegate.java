/*
 * Supplies accessibility text for a CollapsibleRow backed by TableRowData. Most answers depend on
 * isExpanded, which is true when the row is not enabled. It chooses the hint's verb and the title,
 * whether the node is reported as a Button, and whether shouldAnnounce lets the base class
 * announce. The subtitle joins the row's name label and sub label.
 */
package messaging;

import android.view.View;
import android.widget.Button;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import ui.accessibility.AccessibilityAnnouncer;

import com.gardafen.members.sdk.views.rows.CollapsibleRow;

import app.ui.StringResources;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import messageinbox.TableRowData;

import kotlin.text.StringsKt;

public final class RowAccessibilityDelegate extends AccessibilityAnnouncer {
    private final TableRowData rowData;

    public RowAccessibilityDelegate(CollapsibleRow collapsibleRow, TableRowData tableRowData) {
        super(collapsibleRow, StringResources.defaultStringResource(), RowActionCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(collapsibleRow, "view");
        Intrinsics.checkNotNullParameter(tableRowData, "rowData");
        this.rowData = tableRowData;
    }

    /**
     * Returns the negation of isRowEnabled; it is protected, so a subclass can change the test
     * that every other method here relies on.
     */
    protected boolean isExpanded(CollapsibleRow collapsibleRow) {
        Intrinsics.checkNotNullParameter(collapsibleRow, "<this>");
        return !collapsibleRow.isRowEnabled();
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(view, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        super.onInitializeAccessibilityNodeInfo(view, info);
        // Applied after super.onInitializeAccessibilityNodeInfo, and only while the row's expanded flag is set.
        if (isExpanded((CollapsibleRow) getAccessibleView())) {
            info.setClassName(Reflection.getOrCreateKotlinClass(Button.class).getQualifiedName());
        }
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getHint() {
        String action = isExpanded((CollapsibleRow) getAccessibleView()) ? "expand" : "collapse";
        // The swipe text is added only when isExpanded is false and subLabelLower has
        // non-whitespace text, giving for example "Double tap to  collapse. Swipe right for
        // details".
        if (!isExpanded((CollapsibleRow) getAccessibleView()) && !StringsKt.isBlank(this.rowData.subLabelLower)) {
            action = action + ". Swipe right for details";
        }
        String formatString = formatString("Double tap to  " + action);
        // A null or blank formatted hint is returned as null.
        return (formatString == null || StringsKt.isBlank(formatString)) ? null : formatString;
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getStateDescription() {
        return formatString("row");
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getSubtitle() {
        // A null label is joined in as the text "null", because Java string concatenation turns
        // null into that text.
        return this.rowData.nameLabel + ". " + this.rowData.subLabel;
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getTitleName() {
        // When isExpanded is true the title reads "Collapsed", and when it is false the title
        // reads "Expanded".
        return isExpanded((CollapsibleRow) getAccessibleView()) ? formatString("Collapsed") : formatString("Expanded");
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    public boolean shouldAnnounce(View view) {
        // Tests the view that is passed in, not getAccessibleView; passing anything other than a
        // CollapsibleRow throws ClassCastException.
        return isExpanded((CollapsibleRow) view);
    }
}
