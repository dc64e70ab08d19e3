/*
 * Predicate over header items that is true only when the error flag is set and the item's calendar
 * is a key of the given map of duplicated calendars. It is applied to every item when a complete
 * header flags its errors.
 */
package com.gardafen.members.sdk.views.calendar;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Define if item matches duplicate calendar criteria.
 */
final class CalendarMapFilter extends Lambda implements Function1 {

    final boolean hasError;
    final Map duplicateCalendars;

    public final Boolean isMatchingCalendar(final SelectionHeader.SelectionHeaderItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean matches = false;
        // An unset flag or an empty map gives false without scanning. Only keys are compared, and
        // the counts are ignored.
        if (hasError && !duplicateCalendars.isEmpty()) {
            Iterator iterator = duplicateCalendars.entrySet().iterator();
            while (iterator.hasNext()) {
                // areEqual falls back to Calendar.equals, so a null item calendar matches only a
                // null key.
                if (Intrinsics.areEqual(((Map.Entry) iterator.next()).getKey(), item.getCalendar())) {
                    matches = true;
                    break;
                }
            }
        }
        return matches;
    }

    CalendarMapFilter(boolean hasError, Map duplicateCalendars) {
        super(1);
        this.hasError = hasError;
        this.duplicateCalendars = duplicateCalendars;
    }

    @Override
    public Object invoke(Object value) {
        return isMatchingCalendar((SelectionHeader.SelectionHeaderItem) value);
    }
}
