/*
 * Turns a field's JSON start_date and end_date strings into Calendars in the given time zone. It
 * also supplies the shared ISO 8601 parser and a default date filter that subclasses use. The
 * constructor parses both bounds first, then sets the parser to UTC and moves each Calendar to the
 * field's zone.
 */
package forms.datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.ui.DateUtils;
import static app.logging.LoggerProvider.Logger;
import kotlin.text.StringsKt;

public class DateFieldBase {

    private final Calendar startDate;
    private final Calendar endDate;
    private final TimeZone timezone;
    private final SimpleDateFormat iso8601Format;

    public DateFieldBase(@NotNull final JSONObject fieldData, final TimeZone timezone) {
        this.timezone = timezone;
        // Must be assigned before the parseDate calls below, because parseDate reads it.
        this.iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        this.startDate = parseDate(fieldData.optString("start_date"), false);
        // Only the end bound gets the one-week fallback, so two unparsable bounds give a range
        // from now to a week later.
        this.endDate = parseDate(fieldData.optString("end_date"), true);

        this.iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.startDate.setTimeZone(timezone);
        this.endDate.setTimeZone(timezone);
    }

    /**
     * Returns the current time for a null or blank string, which is also what a missing key gives
     * through optString. Returns the parsed instant on success. On a parse error it returns the
     * current time, plus one week when addWeekOnFailure is set.
     */
    private Calendar parseDate(@Nullable final String dateString, final boolean addWeekOnFailure) {
        //Default to the current date
        final Calendar cal = Calendar.getInstance();

        if (dateString == null || StringsKt.isBlank(dateString)) {
            return cal;
        }

        final String isoTimeString = DateUtils.stripColon(dateString);

        try {
            final Date date = iso8601Format.parse(isoTimeString);

            Intrinsics.checkNotNull(date);
            cal.setTime(date);
        } catch (ParseException e) {
            Logger.logError(this, "Failed to parse calendar date: " + isoTimeString);
            if (addWeekOnFailure) {
                cal.add(Calendar.WEEK_OF_YEAR, 1);
            }
        }

        return cal;
    }

    public final Calendar getStartDate() {
        return startDate;
    }

    public final Calendar getEndDate() {
        return endDate;
    }

    public final SimpleDateFormat getIso8601Format() {
        return iso8601Format;
    }

    public final TimeZone getTimezone() {
        return timezone;
    }

    /**
     * Every date passes here; subclasses override this to restrict which dates are accepted.
     */
    public boolean isDateSelectable(@NotNull Date date) {
        return true;
    }
}
