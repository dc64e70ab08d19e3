/*
 * Calendar helpers that round a field up, clear or set the time of day, and convert the hour and
 * minute to and from TimeOfDay. Every helper except toTimeOfDay changes the passed calendar in
 * place.
 */
package app.format;

import java.util.Calendar;

import app.time.TimeOfDay;
import kotlin.jvm.internal.Intrinsics;

public abstract class CalendarKt {
    /**
     * Moves the field up to the next multiple of step through add, so any overflow carries into
     * larger fields. E.g. minute 47 with step 15 leaves remainder 2 and adds 13, giving minute 0
     * of the next hour. Exact multiples are left unchanged, and a step of 0 throws
     * ArithmeticException.
     */
    public static final void roundUpField(Calendar calendar, int field, int step) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        int remainder = calendar.get(field) % step;
        if (remainder != 0) {
            calendar.add(field, step - remainder);
        }
    }

    public static final void clearTimeOfDay(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Fields 11 through 14 are zeroed; date fields are untouched.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
    }

    public static final Calendar setTimeOfDay(Calendar calendar, TimeOfDay timeOfDay) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        Intrinsics.checkNotNullParameter(timeOfDay, "time");
        // Field 11 takes the hour and field 12 the minute, the same fields toTimeOfDay reads back;
        // fields 13 and 14 are zeroed.
        calendar.set(11, timeOfDay.getHour());
        calendar.set(12, timeOfDay.getMinute());
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar;
    }

    public static final void setToNow(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        calendar.setTimeInMillis(System.currentTimeMillis());
    }

    public static final TimeOfDay toTimeOfDay(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        return new TimeOfDay(calendar.get(11), calendar.get(12));
    }
}
