/*
 * Supplies hint and title text for a TextView inside a CollapsibleRow, based on whether that row
 * is enabled and on the view's id and tag. Each method falls back to the
 * ClickableTextAccessibilityDelegate result when its own text is missing, and returns null instead
 * of blank text. The base class receives a TextViewCollapsedCheck on the same row as its
 * condition.
 */
package messaging;

import android.view.View;
import android.widget.TextView;

import com.gardafen.members.sdk.views.rows.CollapsibleRow;

import kotlin.jvm.internal.Intrinsics;

import app.support.ViewIds;

import kotlin.text.StringsKt;

import accessibility.ClickableTextAccessibilityDelegate;

public final class TextViewAccessibilityDelegate extends ClickableTextAccessibilityDelegate {
    private final CollapsibleRow parentCellView;

    public TextViewAccessibilityDelegate(TextView textView, CollapsibleRow collapsibleRow) {
        super(textView, new TextViewCollapsedCheck(collapsibleRow), null, 4, null);
        Intrinsics.checkNotNullParameter(textView, "view");
        Intrinsics.checkNotNullParameter(collapsibleRow, "parentCellView");
        this.parentCellView = collapsibleRow;
    }

    @Override // accessibility.ClickableTextAccessibilityDelegate
    protected String getHint() {
        String formatString;
        // Typed as View even though it is cast to TextView, since the hint needs only getId and
        // getTag.
        View textView = (TextView) getAccessibleView();
        // The cases are tried in order. A row that is not enabled always gets the expand hint,
        // whatever the id or tag. An enabled row is checked by id, then by the "collapsible_link"
        // tag, and otherwise gets the swipe-for-next hint.
        if (!this.parentCellView.isRowEnabled()) {
            formatString = formatString("Double tap to expand.");
        } else if (textView.getId() == ViewIds.collapsibleDetails) {
            formatString = formatString("Swipe right for details.") + " " + formatString("Double tap to collapse.");
        } else if (Intrinsics.areEqual(textView.getTag(), "collapsible_link")) {
            formatString = formatString("Double tap to activate.");
        } else {
            formatString = formatString("Swipe right for next.") + " " + formatString("Double tap to collapse.");
        }
        // The base hint is used only when the formatted text is null or blank, and it too becomes
        // null if it is blank.
        if (formatString == null || StringsKt.isBlank(formatString)) {
            formatString = super.getHint();
        }
        return (formatString == null || StringsKt.isBlank(formatString)) ? null : formatString;
    }

    @Override // accessibility.ClickableTextAccessibilityDelegate
    protected String getTitleName() {
        CharSequence text;
        String title;
        TextView textView = (TextView) getAccessibleView();
        // A row that is not enabled gives no title of its own; an enabled row uses the content
        // description for the details view and the visible text for any other view.
        if (this.parentCellView.isRowEnabled()) {
            if (textView.getId() == ViewIds.collapsibleDetails) {
                text = textView.getContentDescription();
            } else {
                text = textView.getText();
            }
            title = text != null ? text.toString() : null;
        } else {
            title = null;
        }
        // An empty title falls back to the base title, but a title made only of spaces passes this
        // test and then becomes null below.
        if (title == null || title.length() == 0) {
            title = super.getTitleName();
        }
        if (title == null || StringsKt.isBlank(title)) {
            return null;
        }
        return title;
    }
}
