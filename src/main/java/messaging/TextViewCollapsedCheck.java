/*
 * Function with no arguments that reports whether the captured CollapsibleRow is enabled, reading
 * it anew on each call to invoke; TextViewAccessibilityDelegate passes it to its base class as the
 * condition.
 */
package messaging;

import com.gardafen.members.sdk.views.rows.CollapsibleRow;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class TextViewCollapsedCheck extends Lambda implements Function0 {
    final CollapsibleRow parentCellView;

    TextViewCollapsedCheck(CollapsibleRow collapsibleRow) {
        super(0);
        this.parentCellView = collapsibleRow;
    }

    @Override // functions.Function0
    public final Boolean invoke() {
        return Boolean.valueOf(this.parentCellView.isRowEnabled());
    }
}
