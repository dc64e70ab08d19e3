/*
 * Builds a lookup from each time_slots entry's date string to that day's times. Each time is
 * parsed with the inherited ISO 8601 parser and reformatted as a short time in the field's zone.
 * Lookups format a Date as yyyy-MM-dd in that same zone, so they hit only when the JSON dates use
 * exactly that form.
 */
package forms.datetime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DateTimeSlotsField extends DateFieldBase {

    @NotNull
    private final DateFormat timeFormat;
    @NotNull
    private final SimpleDateFormat dateFormat;
    /**
     * Keeps JSON order; a repeated date replaces the earlier entry's list.
     */
    private final Map<String, List<String>> timesMap;

    public DateTimeSlotsField(@NotNull JSONObject fieldData, @NotNull TimeZone timezone) {
        super(fieldData, timezone);
        this.timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.timesMap = new LinkedHashMap<>();

        // Any missing key, non-string value or unparsable time aborts construction with the
        // original checked exception.
        try {
            this.timeFormat.setTimeZone(timezone);
            this.dateFormat.setTimeZone(timezone);

            JSONArray timeSlots = fieldData.getJSONArray("time_slots");

            for (int i = 0, size = timeSlots.length(); i < size; i++) {
                JSONObject slot = timeSlots.getJSONObject(i);

                List<String> times = new ArrayList<>();
                JSONArray slotTimes = slot.getJSONArray("times");

                for (int j = 0, times_size = slotTimes.length(); j < times_size; j++) {
                    // Example: a time of 09:30 with offset +0000 is shown as 11:30 in short form
                    // when the field zone is two hours ahead of UTC.
                    Date time = this.getIso8601Format().parse(slotTimes.getString(j));
                    String formattedTime = this.timeFormat.format(time);

                    times.add(formattedTime);
                }

                String date = slot.getString("date");
                this.timesMap.put(date, times);
            }
        } catch (JSONException | ParseException e) {
            // rethrowUnchecked throws e itself, so this throw is never reached; it only tells the
            // compiler that the branch ends.
            throw rethrowUnchecked(e);
        }
    }

    public List<String> getTimesForDay(@NotNull Date date) {
        String key = this.dateFormat.format(date);
        // Null when the day has no entry.
        return this.timesMap.get(key);
    }

    @Override
    public boolean isDateSelectable(@NotNull Date date) {
        String key = this.dateFormat.format(date);
        return this.timesMap.containsKey(key);
    }

    @NotNull
    public DateFormat getTimeFormat() {
        return this.timeFormat;
    }

    // Rethrows a checked exception as is, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
