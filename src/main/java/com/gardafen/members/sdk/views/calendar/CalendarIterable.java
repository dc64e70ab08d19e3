/*
 * Adapts a list of header items to a Kotlin Grouping keyed by each item's calendar, so grouping
 * helpers such as eachCount can count how many items share each calendar.
 */
package com.gardafen.members.sdk.views.calendar;

import java.util.Iterator;

import kotlin.collections.Grouping;

/**
 * Groups header items by their calendar.
 */
public final class CalendarIterable implements Grouping {

    final Iterable items;

    public CalendarIterable(Iterable items) {
        this.items = items;
    }

    @Override
    public Object keyOf(Object value) {
        return ((SelectionHeader.SelectionHeaderItem) value).getCalendar();
    }

    @Override
    public Iterator sourceIterator() {
        return items.iterator();
    }
}
