/*
 * Shows a row of equal-width date items, one per placeholder, with at most one selected at a time.
 * setSelections builds the items and selects the first. Clicks and the select methods go through
 * selectItem, which moves the selected flag and focusability and then tells the
 * OnItemSelectListener. updateSelectedItem writes a date and an optional time into the selected
 * item and displays them formatted in the configured time zone. An item is valid once it has both
 * a calendar and a selected time; setErrorStatus uses this, or duplicate calendars when every item
 * is valid, to decide which items show the error state.
 */
package com.gardafen.members.sdk.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import app.format.ViewUtilsKt;

import display.DensityUtils;

import accessibility.DateSelectionAccessibilityDelegate;

import com.gardafen.members.sdk.SdkCore;
import app.ui.AnimatedStateDrawable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.GroupingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Header bar of selectable date items.
 */
public final class SelectionHeader extends LinearLayout {

    private final SimpleDateFormat dateFormat;
    private final DateFormat timeFormat;
    /**
     * -1 until setSelections selects the first item; after that it is an index into items.
     */
    private int selectedIndex;
    private List items;
    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {

        void onItemSelected(final View view, final Calendar calendar);
    }

    public SelectionHeader(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The pattern gives weekday, month and day, such as "Tue, Mar 5" in an English locale.
        dateFormat = new SimpleDateFormat("EE, MMM d", Locale.getDefault());
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        selectedIndex = -1;
        items = new ArrayList();
        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumHeight(DensityUtils.dpToPx(62));
    }

    private String formatDateText(final Date date, final Date timeDate) {
        String text = dateFormat.format(date);
        if (timeDate != null) {
            // The time goes on a second line below the date.
            text = text + "\n" + timeFormat.format(timeDate);
        } else {
            Intrinsics.checkNotNullExpressionValue(text, "{\n            dateFormattedText\n        }");
        }
        return text;
    }

    private void selectItem(final SelectionHeaderItem item) {
        // Selecting the already selected item does nothing and does not notify the listener.
        if (selectedIndex != -1 && items.size() > selectedIndex && Intrinsics.areEqual(item, items.get(selectedIndex))) {
            return;
        }
        // The selected item is made unfocusable, and the previous one becomes focusable again.
        item.setFocusable(false);
        item.setSelected(true);
        int index = selectedIndex;
        if (index >= 0) {
            SelectionHeaderItem previousItem = (SelectionHeaderItem) items.get(index);
            previousItem.setFocusable(true);
            previousItem.setSelected(false);
        }

        // indexOf relies on the item being in items. The listener receives its calendar, which is
        // null until a date is set.
        selectedIndex = items.indexOf(item);
        OnItemSelectListener listener = onItemSelectListener;
        if (listener != null) {
            listener.onItemSelected(item, ((SelectionHeaderItem) items.get(selectedIndex)).getCalendar());
        }
    }

    private SelectionHeaderItem getFirstInvalidItem() {
        Iterator iterator = ((Iterable) items).iterator();
        while (iterator.hasNext()) {
            SelectionHeaderItem item = (SelectionHeaderItem) iterator.next();
            if (item.isValid()) {
                continue;
            }
            return item;
        }
        return null;
    }

    private static final void handleItemClick(SelectionHeader header, SelectionHeaderItem item, View view) {
        Intrinsics.checkNotNullParameter(header, "this$0");
        Intrinsics.checkNotNullParameter(item, "$this_apply");

        header.selectItem(item);
    }

    private static void dispatchItemClick(SelectionHeader header, SelectionHeaderItem item, View view) {
        tracing.ClickTracer.enter(view);
        try {
            handleItemClick(header, item, view);
            tracing.ClickTracer.exit();
            return;
        } catch (Throwable e) {
            tracing.ClickTracer.exit();
            throw e;
        }
    }

    private void setItemsErrorStatus(final Function1 predicate) {
        // The predicate decides, item by item, the flag passed to setPressedState.
        for (Object element : items) {
            SelectionHeaderItem item = (SelectionHeaderItem) element;
            ViewUtilsKt.setPressedState(item, (Boolean) predicate.invoke(item));
        }
    }

    public final boolean isComplete() {
        Iterable items = (Iterable) this.items;
        // An empty header counts as complete. Otherwise every item needs a calendar and a selected
        // time, the same test as isValid.
        if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
            for (Object element : items) {
                SelectionHeaderItem item = (SelectionHeaderItem) element;
                if (item.getCalendar() != null && item.isTimeSelected()) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    public final boolean containsDate(final Calendar date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Iterable items = (Iterable) this.items;
        if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
            for (Object element : items) {
                SelectionHeaderItem item = (SelectionHeaderItem) element;
                // Returns false as soon as one item's calendar equals date by Calendar.equals, and
                // true otherwise, including for an empty header.
                if (Intrinsics.areEqual(item.getCalendar(), date)) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void selectFirstInvalidItem() {
        SelectionHeaderItem firstInvalidItem = getFirstInvalidItem();
        if (firstInvalidItem != null) {
            selectItem(firstInvalidItem);
        }
    }

    public final List<Calendar> getCalendars() {
        Iterable items = (Iterable) this.items;
        // One entry per item in display order, with null for items that have no date yet.
        ArrayList<Calendar> calendars = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Object element : items) {
            calendars.add(((SelectionHeaderItem) element).getCalendar());
        }
        return calendars;
    }

    public final SelectionHeaderItem getLastInvalidItem() {
        List items = this.items;
        // Walks from the end, so the last item missing a calendar or time is returned.
        ListIterator iterator = items.listIterator(items.size());
        while (iterator.hasPrevious()) {
            SelectionHeaderItem item = (SelectionHeaderItem) iterator.previous();
            if (!item.isValid()) {
                return item;
            }
        }
        return null;
    }

    public final void selectNextEmptyItem() {
        // Moves forward by one only when the next item has no date yet. At the last item, or when
        // the next item already has a date, nothing changes. With no selection, the first item is
        // checked.
        if (selectedIndex < items.size() - 1 && ((SelectionHeaderItem) items.get(selectedIndex + 1)).getCalendar() == null) {
            selectItem((SelectionHeaderItem) items.get(selectedIndex + 1));
        }
    }

    public final void updateSelectedItem(final Calendar dateCalendar, final Calendar timeCalendar) {
        Intrinsics.checkNotNullParameter(dateCalendar, "dateCalendar");
        if (selectedIndex > items.size()) {
            return;
        }

        SelectionHeaderItem item = (SelectionHeaderItem) items.get(selectedIndex);
        if (timeCalendar != null) {
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE; seconds keep
            // dateCalendar's value. Example: a date of 5 March 00:00 and a time of 14:30 become 5
            // March 14:30. The passed calendar is modified and then stored in the item itself.
            dateCalendar.set(11, timeCalendar.get(11));
            dateCalendar.set(12, timeCalendar.get(12));
            item.setTimeSelected(true);
        } else {
            // Without a time, the item keeps only its date and so stays invalid.
            item.setTimeSelected(false);
        }

        item.setCalendar(dateCalendar);
        Date date = dateCalendar.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "dateCalendar.time");
        Date time = timeCalendar != null ? timeCalendar.getTime() : null;
        item.setText(formatDateText(date, time));
    }

    public final void setErrorStatus(final boolean hasError) {
        // When every item is filled in, only duplicate dates count as errors; otherwise the
        // incomplete items do.
        if (isComplete()) {
            Iterable items = (Iterable) this.items;
            // eachCount maps each distinct calendar to the number of items holding it. Example:
            // items with calendars A, B, A give A=2 and B=1, so only A is kept below and items 0
            // and 2 are flagged.
            Map calendarCounts = GroupingKt.eachCount(new CalendarIterable(items));
            Map duplicateCalendars = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) calendarCounts.entrySet()) {
                if (((Number) entry.getValue()).intValue() > 1) {
                    duplicateCalendars.put(entry.getKey(), entry.getValue());
                }
            }

            setItemsErrorStatus(new CalendarMapFilter(hasError, duplicateCalendars));
        } else {
            // Items missing a date or a time are flagged when hasError is true.
            setItemsErrorStatus(new ErrorStatusFilter(hasError));
        }
    }

    public final void setOnItemSelectListener(final OnItemSelectListener onSelectListener) {
        Intrinsics.checkNotNullParameter(onSelectListener, "onSelectListener");
        onItemSelectListener = onSelectListener;
    }

    public final void setSelections(final String[] placeholders) {
        Intrinsics.checkNotNullParameter(placeholders, "placeholders");
        int lastIndex = placeholders.length - 1;
        int index = 0;

        for (String placeholder : placeholders) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            final SelectionHeaderItem item = new SelectionHeaderItem(context);
            item.setPlaceholder(placeholder);
            // Zero width with weight 1 gives every item an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            // A 6 unit margin on each inner side separates neighbours; the first item has no left
            // margin and the last has no right margin.
            params.setMargins(index > 0 ? DensityUtils.dpToPx(6) : 0, 0, index < lastIndex ? DensityUtils.dpToPx(6) : 0, 0);
            item.setLayoutParams(params);
            item.setOnClickListener(v -> dispatchItemClick(this, item, v));
            ViewCompat.setAccessibilityDelegate(item, new DateSelectionAccessibilityDelegate(item, placeholder));
            items.add(item);
            addView(item);
            index++;
        }

        // Example: placeholders Start and End give the descriptions _Tab_1_Start and _Tab_2_End.
        if (SdkCore.isPushEnabled) {
            int position = 0;
            for (Object element : items) {
                int tabNumber = position + 1;
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                String contentDescription = "_Tab_" + tabNumber + "_" + ArraysKt.getOrNull(placeholders, position);
                ((SelectionHeaderItem) element).setContentDescription(contentDescription);
                position = tabNumber;
            }
        }

        // Requires at least one placeholder, since items.get(0) throws on an empty list. This call
        // also notifies the listener.
        selectItem((SelectionHeaderItem) items.get(0));
    }

    public final void setTimezone(final TimeZone timezone) {
        Intrinsics.checkNotNullParameter(timezone, "timezone");
        // Only text formatted after this call uses the new zone; existing item text is not
        // reformatted.
        dateFormat.setTimeZone(timezone);
        timeFormat.setTimeZone(timezone);
    }

    public final int getSelectedDateIndex() {
        return selectedIndex;
    }

    public final SelectionHeaderItem getSelectedItem() {
        // Precondition: an item must be selected, since get(-1) throws.
        return (SelectionHeaderItem) items.get(selectedIndex);
    }

    public final List<SelectionHeaderItem> getSelectionItems() {
        return items;
    }

    public final int getSelectionItemsSize() {
        return getSelectionItems().size();
    }

    public static final class SelectionHeaderItem extends SelectionItemTextView {

        private Calendar calendar;
        private boolean timeSelected;
        private String placeholder;

        public SelectionHeaderItem(final Context context) {
            super(context, null, 2, null);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        @Override
        protected void updateTextColorToState(final AnimatedStateDrawable.State state, final float progress) {
            Intrinsics.checkNotNullParameter(state, "state");
            int from = getCurrentTextColor();
            // Selected and pressed states use the same value as the selected stroke. The error
            // state uses the error stroke value only while the item is selected. Every other
            // state, disabled included, uses the default text color.
            int to = state != AnimatedStateDrawable.State.SELECTED && state != AnimatedStateDrawable.State.PRESSED ? (state == AnimatedStateDrawable.State.ERROR && isSelected() ? -3591910 : -11118761) : -16752388;
            if (from != to) {
                // Blends from the current color toward the target by the animation progress.
                setTextColor(ColorUtils.blendARGB(from, to, progress));
            }
        }

        public final void setPlaceholder(final String value) {
            placeholder = value;
            CharSequence text = getText();
            // The placeholder is shown only while the item has no text, so it never overwrites a
            // formatted date.
            if (text == null || text.length() == 0) {
                setText(value);
            }
        }

        public final Calendar getCalendar() {
            return calendar;
        }

        public final String getPlaceholder() {
            return placeholder;
        }

        public final boolean isValid() {
            return calendar != null && timeSelected;
        }

        public final boolean isTimeSelected() {
            return timeSelected;
        }

        public final void setCalendar(final Calendar value) {
            calendar = value;
        }

        public final void setTimeSelected(boolean value) {
            timeSelected = value;
        }
    }
}
