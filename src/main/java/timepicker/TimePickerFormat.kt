/*
 * Holds a 12-hour clock time as mutable strings plus an AM/PM flag, and turns it into a zero-based
 * hour index or into today's date at that time written as a UTC string.
 */
package timepicker

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * This class will be used to build the time with the format needed.
 */
data class TimePickerFormat(var hours: String, var minutes: String, var dayTime: DayTime) {

    companion object {
        val defaultValue = TimePickerFormat("1", "00", DayTime.AM)
    }

    /**
     * Maps "1" to 0 and "11" to 10, while "12" gives -1.
     */
    val hourIndex: Int
        get() = if (hours.toInt() == 12) -1 else hours.toInt() - 1

    val UTCFormat: String
        get() {
            // Converts to 24-hour time: 12 AM gives 0, 12 PM stays 12, and 3 PM gives 15.
            val hours = when {
                hours.toInt() == 12 -> when (dayTime) {
                    DayTime.AM -> 0
                    DayTime.PM -> 12
                }
                dayTime == DayTime.PM -> hours.toInt() + 12
                else -> hours.toInt()
            }

            return DateTime.now().withHourOfDay(hours).withMinuteOfHour(minutes.toInt())
                .withSecondOfMinute(0).withMillisOfSecond(0).toDateTime(DateTimeZone.UTC)
                .toString()
        }

    fun setCurrentTimeValues(hours: String, minutes: String, dayTime: String) {
        this.hours = hours
        this.minutes = minutes
        // Any value other than exactly "AM" becomes PM.
        this.dayTime = if (dayTime == "AM") DayTime.AM else DayTime.PM
    }

    enum class DayTime {
        AM,
        PM
    }
}
