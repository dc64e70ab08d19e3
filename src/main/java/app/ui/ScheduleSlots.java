package app.ui;

import android.text.TextUtils;

import com.gardafen.members.sdk.data.Screen;

import java.util.Calendar;
import java.util.TimeZone;

import app.screens.ScreenCallbacks;

/**
 * Time zone and day boundaries of a visit schedule. The screen names the schedule's zone in its
 * data ("time_zone", an id like "America/Los_Angeles"); without one the device's zone is used.
 */
public final class ScheduleSlots {

    private ScheduleSlots() {
    }

    public static TimeZone getTimeZone(ScreenCallbacks screen) {
        Screen data = screen != null ? screen.getScreenData() : null;
        Object zone = data != null ? SdkHelpers.getScreenDataValue(data, "time_zone") : null;
        if (zone instanceof String && !TextUtils.isEmpty((String) zone)) {
            return TimeZone.getTimeZone((String) zone);
        }
        return TimeZone.getDefault();
    }

    /**
     * Today at midnight in the given zone.
     */
    public static Calendar startOfDay(TimeZone zone) {
        Calendar day = Calendar.getInstance(zone);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
