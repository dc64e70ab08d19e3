/*
 * Lays out a list of string values as a grid of tappable items and tracks one selected item and
 * its text. Items are built only after a layout pass has given the grid a width: onLayout derives
 * itemWidth from the width, column count and horizontal spacing, then rebuildItems recreates every
 * child. Selection state lives in selectedView and selectedValue, which selectItemView,
 * clearSelection and selectValue keep together. A click selects the item and then reports its text
 * to the OnTimeClickListener.
 */
package com.gardafen.members.sdk.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import app.format.ViewUtilsKt;

import display.DensityUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Grid for selecting time values. Renders the given list of times; a clicked item becomes the selected one.
 */
public final class SelectionGrid extends GridLayout {

    /**
     * Zero until the first changed layout. While it is zero, setSelections stores the list without
     * building any views.
     */
    private int itemWidth;
    private int horizontalSpacing;
    private int verticalSpacing;
    private ItemValidationListener itemValidationListener;
    private SelectionItemTextView selectedView;
    /**
     * Can hold a value that has no matching view yet; rebuildItems selects the view whose text
     * equals it.
     */
    private String selectedValue;
    private List selections;
    private OnTimeClickListener onTimeClickListener;
    private String accessibilityId;

    public interface OnTimeClickListener {

        void onTimeClicked(final String time);
    }

    public interface ItemValidationListener {

        boolean isValid(final String value);
    }

    public SelectionGrid(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionGrid(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void rebuildItems() {
        // selectedView still refers to a removed child until the matching new view is selected
        // below.
        removeAllViews();

        final int horizontalItemPadding = DensityUtils.dpToPx(6);
        final int verticalItemPadding = DensityUtils.dpToPx(12);

        List selections = this.selections;
        if (selections != null) {
            int i = 0;
            for (Object item : selections) {
                // Guards against the index wrapping negative after Integer.MAX_VALUE items.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                final String value = (String) item;
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                final SelectionItemTextView itemView = new SelectionItemTextView(context, null, 2, null);
                itemView.setText(value);
                itemView.setOnClickListener(v -> dispatchItemClick(this, itemView, v));
                itemView.setGravity(Gravity.CENTER);
                itemView.setLayoutParams(createItemLayoutParams(i));
                itemView.setPadding(
                    horizontalItemPadding,
                    verticalItemPadding,
                    horizontalItemPadding,
                    verticalItemPadding
                );

                if (Intrinsics.areEqual(selectedValue, value)) {
                    selectItemView(itemView);
                }

                ItemValidationListener itemValidationListener = this.itemValidationListener;
                if (itemValidationListener != null) {
                    // A selected item stays enabled even if the validator now rejects it. With no
                    // validator set, the enabled state is left as the view was created.
                    itemView.setEnabled(itemView.isSelected() || itemValidationListener.isValid(value));
                }

                String accessibilityId = this.accessibilityId;
                if (accessibilityId != null) {
                    // Example: id "slot" gives the descriptions slot_0, slot_1 and so on, by
                    // position.
                    itemView.setContentDescription(accessibilityId + "_" + i);
                }

                addView(itemView);
                i++;
            }
        }
    }

    private static final void handleItemClick(SelectionGrid grid, SelectionItemTextView itemView, View view) {
        Intrinsics.checkNotNullParameter(grid, "this$0");
        Intrinsics.checkNotNullParameter(itemView, "$this_apply");

        // Selection is updated before the listener runs, so getSelectedValue already returns the
        // clicked text inside onTimeClicked.
        grid.selectItemView(itemView);
        OnTimeClickListener onTimeClickListener = grid.onTimeClickListener;
        if (onTimeClickListener != null) {
            onTimeClickListener.onTimeClicked(itemView.getText().toString());
        }
    }

    private static void dispatchItemClick(SelectionGrid grid, SelectionItemTextView itemView, View view) {
        // Exit is called on both the normal and the throwing path, and the exception is rethrown
        // unchanged.
        tracing.ClickTracer.enter(view);
        try {
            handleItemClick(grid, itemView, view);
            tracing.ClickTracer.exit();
            return;
        } catch (Throwable e) {
            tracing.ClickTracer.exit();
            throw e;
        }
    }

    private ViewGroup.MarginLayoutParams createItemLayoutParams(final int position) {
        // Half the spacing goes on each side, so two neighbours are separated by the full
        // horizontal spacing. Example with 3 columns and spacing 12: position 0 gets left 0 and
        // right 6, position 1 gets 6 and 6, position 2 gets 6 and 0, and position 3 starts a new
        // row like position 0. With one column only the left margin is zeroed, because the else
        // branch is never reached.
        int leftMargin = horizontalSpacing / 2;
        int rightMargin = horizontalSpacing / 2;

        final int columnPosition = position % getColumnCount();
        if (columnPosition == 0) {
            leftMargin = 0;
        } else if (columnPosition == getColumnCount() - 1) {
            rightMargin = 0;
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical spacing is also split in half, above and below each item.
        params.setMargins(leftMargin, verticalSpacing / 2, rightMargin, verticalSpacing / 2);
        return params;
    }

    private void selectItemView(SelectionItemTextView itemView) {
        // Reselecting the current view does nothing. Otherwise the old view is deselected before
        // the new one is marked.
        if (!Intrinsics.areEqual(itemView, selectedView)) {
            selectedValue = itemView.getText().toString();
            View previousView = selectedView;
            if (previousView != null) {
                previousView.setSelected(false);
            }

            selectedView = itemView;
            itemView.setSelected(true);
        }
    }

    public final void clearSelection() {
        View previousView = selectedView;
        if (previousView != null) {
            previousView.setSelected(false);
        }

        selectedView = null;
        selectedValue = null;
    }

    public final void selectValue(final String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        List selections = this.selections;
        // A value missing from a non-null list is ignored. With no list yet, the value is stored
        // for the next rebuild.
        if (selections != null && !selections.contains(value)) {
            return;
        }
        selectedValue = value;

        // If no child's text matches, only selectedValue changes, and the highlight appears when
        // rebuildItems next runs.
        for (int index = 0, childCount = getChildCount(); index < childCount; ++index) {
            View view = getChildAt(index);
            Intrinsics.checkNotNullExpressionValue(view, "getChildAt(index)");
            if (view instanceof SelectionItemTextView) {
                if (Intrinsics.areEqual(((SelectionItemTextView) view).getText(), value)) {
                    selectItemView((SelectionItemTextView) view);
                    return;
                }
            }
        }
    }

    /**
     * Takes effect at the next rebuild. Existing children keep their margins, and itemWidth is not
     * recomputed here.
     */
    public final void setSpacing(final int horizontal, final int vertical) {
        horizontalSpacing = horizontal;
        verticalSpacing = vertical;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: width 300, 3 columns and spacing 12 give (300 - 24) / 3 = 92 px per item.
        // Children are rebuilt only when this width actually changes.
        if (changed) {
            int horizontalSpacingSum = (getColumnCount() - 1) * horizontalSpacing;
            int itemWidth = (getWidth() - horizontalSpacingSum) / getColumnCount();
            if (this.itemWidth != itemWidth) {
                this.itemWidth = itemWidth;
                rebuildItems();
            }
        }
    }

    public final void setAccessibilityId(final String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        accessibilityId = id;
    }

    public final void setErrorStatus(final boolean hasError) {
        for (int index = 0, childCount = getChildCount(); index < childCount; ++index) {
            View child = getChildAt(index);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(index)");
            // Every current child receives the same flag; children created by a later rebuild do
            // not.
            ViewUtilsKt.setPressedState(child, hasError);
        }
    }

    public final void setItemValidationListener(final ItemValidationListener itemValidationListener) {
        Intrinsics.checkNotNullParameter(itemValidationListener, "itemValidationListener");
        this.itemValidationListener = itemValidationListener;
    }

    public final void setOnTimeClickListener(final OnTimeClickListener onTimeClickListener) {
        Intrinsics.checkNotNullParameter(onTimeClickListener, "onTimeClickListener");
        this.onTimeClickListener = onTimeClickListener;
    }

    public final void setSelections(final List<String> selections) {
        Intrinsics.checkNotNullParameter(selections, "selections");
        this.selections = selections;
        // The old selection is dropped first, so a rebuild does not reselect a value from the
        // previous list.
        clearSelection();
        if (itemWidth != 0) {
            rebuildItems();
        }
    }

    public final boolean hasSelection() {
        // Tracks the view, not the value, so it is false when selectValue stored a value that has
        // no matching view.
        return selectedView != null;
    }

    public final String getSelectedValue() {
        return selectedValue;
    }
}
