package accessibility;

import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import app.ui.StringResources;
import com.squareup.timessquare.CalendarCellView;
import kotlin.jvm.internal.Intrinsics;
import ui.accessibility.AccessibilityAnnouncer;

/**
 * Describes a calendar day cell to screen readers, adding the formatted date as subtitle.
 */
public final class CalendarCellAccessibility extends AccessibilityAnnouncer {
    private final CalendarCellView cellView;
    private final String formattedDate;

    public CalendarCellAccessibility(CalendarCellView cellView, String formattedDate) {
        super(cellView, StringResources.defaultStringResource(), CalendarActionableCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(cellView, "cellView");
        Intrinsics.checkNotNullParameter(formattedDate, "formattedDate");
        this.cellView = cellView;
        this.formattedDate = formattedDate;
    }

    @Override
    protected String getHint() {
        StringBuilder builder = new StringBuilder();
        // The select hint is offered only when the cell is selectable and the cell is not
        // already selected.
        if (this.cellView.isSelectable() && !this.cellView.isSelected()) {
            builder.append("Double tap to select. ");
        }
        // The swipe instruction is always appended, so the hint is never empty.
        StringBuilder append = builder.append("Swipe right to continue");
        // Example: an unselected selectable cell gives "Double tap to select. Swipe right to
        // continue".
        String hint = append.toString();
        Intrinsics.checkNotNullExpressionValue(hint, "StringBuilder().apply(builderAction).toString()");
        return hint;
    }

    @Override
    protected String getLabel() {
        if (this.cellView.isSelected()) {
            return formatString("Selected.");
        }
        // Unselected cells carry no label; the subtitle still supplies the date.
        return null;
    }

    @Override
    protected void setDefaultNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        super.setDefaultNodeInfo(host, info);
        // Passes false to setSelected on every node after the default setup, overriding whatever the base
        // class set there.
        info.setSelected(false);
    }

    @Override
    protected String getSubtitle() {
        return this.formattedDate;
    }
}
