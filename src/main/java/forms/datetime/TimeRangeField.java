/*
 * Describes a time picker bounded by the inherited start and end dates, with hour limits and a
 * minute step read from JSON. It also holds paired placeholder and name strings from the
 * selections array. getTimeList builds the selectable times for a day, clipping to the bounds'
 * clock times on the first and last day. isDateSelectable accepts a date only if it lies in the
 * range and that list is non-empty.
 */
package forms.datetime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.logging.LoggerProvider.Logger;

public final class TimeRangeField extends DateFieldBase {

    private final String timePickerTitle;
    private final int minuteIncrement;
    private final int maxHour;
    private final int minHour;

    @NotNull
    public String[] placeholders;
    @NotNull
    public String[] nameValues;

    public TimeRangeField(@NotNull JSONObject fieldData, TimeZone timeZone) {
        super(fieldData, timeZone);

        this.timePickerTitle = fieldData.optString("time_picker_title");
        // Defaults are hours 0 to 23 and a step of 15 minutes; the step must be positive for
        // getTimeList's loop to end.
        this.minHour = fieldData.optInt("min_hour", 0);
        this.maxHour = fieldData.optInt("max_hour", 23);
        this.minuteIncrement = fieldData.optInt("minute_increment", 15);

        JSONArray selections;

        try {
            selections = fieldData.getJSONArray("selections");
            // placeholders and nameValues are parallel: index i of each comes from selections
            // entry i.
            setPlaceholders(new String[selections.length()]);
            setNameValues(new String[selections.length()]);

            for (int i = 0, size = selections.length(); i < size; i++){
                JSONObject objectInArray = selections.getJSONObject(i);
                getPlaceholders()[i] = objectInArray.getString("placeholder");
                getNameValues()[i] = objectInArray.getString("name");
            }
        } catch (JSONException e) {
            Logger.logError(this, "Selections not found: " + fieldData);
            Logger.logError(this, e.getMessage());
        }
    }

    public String getTimePickerTitle() {
        return timePickerTitle;
    }

    /**
     * Only the hour and minute of selectedDay, read in its own zone, are kept; the date part comes
     * from today and is dropped by the short format.
     */
    public String getTime(@NotNull Calendar selectedDay) {
        final DateTimeFormatter shortTimeFormat = DateTimeFormat.shortTime();
        final LocalDateTime time = new LocalDateTime()
                .withHourOfDay(selectedDay.get(Calendar.HOUR_OF_DAY))
                .withMinuteOfHour(selectedDay.get(Calendar.MINUTE));
        return time.toString(shortTimeFormat);
    }

    /**
     * Generates the selectable times for the given day
     *
     * @param selectedDay Calendar
     * @return List<String> of times in short time format, stepped by the minute increment
     */
    @NotNull
    public List<String> getTimeList(@NotNull Calendar selectedDay) {
        // Example: minHour 9, maxHour 11 and step 30, on a day matching neither bound, give 9:00,
        // 9:30, 10:00, 10:30 and 11:00. On the start date, a 10:15 start gives 10:15 and 10:45.
        // The end is inclusive, and a start later than the end yields an empty list.
        final LocalDateTime startTime, endTime;

        if (isSameDay(selectedDay, getStartDate())) {
            startTime = new LocalDateTime().withHourOfDay(this.getStartDate().get(Calendar.HOUR_OF_DAY)).withMinuteOfHour(this.getStartDate().get(Calendar.MINUTE));
        } else {
            startTime = new LocalDateTime().withHourOfDay(this.minHour).withMinuteOfHour(0);
        }

        if (isSameDay(selectedDay, this.getEndDate())) {
            endTime = new LocalDateTime().withHourOfDay(this.getEndDate().get(Calendar.HOUR_OF_DAY)).withMinuteOfHour(this.getEndDate().get(Calendar.MINUTE));
        } else {
            endTime = new LocalDateTime().withHourOfDay(this.maxHour).withMinuteOfHour(0);
        }

        final List<String> times = new ArrayList<>();
        final DateTimeFormatter shortTimeFormat = DateTimeFormat.shortTime();
        for (LocalDateTime time = startTime; time.isBefore(endTime) || time.isEqual(endTime); time = time.plusMinutes(this.minuteIncrement)) {
            times.add(time.toString(shortTimeFormat));
        }

        return times;
    }

    @Override
    public boolean isDateSelectable(@NotNull Date date) {
        boolean withinRange;
        // Compares the calendar day and year, reading the date in each bound's own time zone.
        Calendar dateInStartZone = Calendar.getInstance(this.getStartDate().getTimeZone());
        dateInStartZone.setTime(date);
        Calendar dateInEndZone = Calendar.getInstance(this.getEndDate().getTimeZone());
        dateInEndZone.setTime(date);
        boolean matchesStartDate = isSameDay(dateInStartZone, this.getStartDate());
        boolean matchesEndDate = isSameDay(dateInEndZone, this.getEndDate());

        if (matchesStartDate || matchesEndDate) {
            withinRange = true;
        } else {
            // Away from both bound days, the instant must lie strictly between the two bounds.
            withinRange = date.after(this.getStartDate().getTime()) && date.before(this.getEndDate().getTime());
        }

        boolean hasAvailableTimes;
        // The time-list check reads the date in the default zone, not the field's zone.
        Calendar dateC = Calendar.getInstance();
        dateC.setTime(date);

        hasAvailableTimes = !getTimeList(dateC).isEmpty();

        return withinRange && hasAvailableTimes;
    }

    @NotNull
    public String[] getPlaceholders() {
        // Throws when selections was missing from the JSON.
        if(placeholders == null) Intrinsics.throwUninitializedPropertyAccessException("placeholders");
        return placeholders;
    }

    public void setPlaceholders(@NotNull String[] strings) {
        Intrinsics.checkNotNullParameter(strings, "<set-?>");
        placeholders = strings;
    }

    @NotNull
    public String[] getNameValues() {
        if(nameValues == null) Intrinsics.throwUninitializedPropertyAccessException("nameValues");
        return nameValues;
    }

    public void setNameValues(@NotNull String[] strings) {
        Intrinsics.checkNotNullParameter(strings, "<set-?>");
        nameValues = strings;
    }

    /**
     * Compares year and day of year, each read in that calendar's own zone, so the same instant
     * can fall on different days across zones.
     */
    private boolean isSameDay(@NotNull Calendar first, @NotNull Calendar second) {
        return first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR) && first.get(Calendar.YEAR) == second.get(Calendar.YEAR);
    }
}
