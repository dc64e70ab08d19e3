package timepicker

import app.json.JsonDeserializer2
import org.json.JSONObject

/**
 * Holds the range of hours a user can choose and its initial value.
 *
 * This class does not change once set up, so the default constructor values are read only.
 */
data class TimePickerData(
    val minTime: TimePickerFormat?,
    val maxTime: TimePickerFormat?,
    val initialValue: TimePickerFormat?
) {

    val isThereMinTime: Boolean = minTime != null

    val isThereMaxTime: Boolean = maxTime != null

    val isSameDayTime: Boolean = when {
        // Only true when both bounds are set and fall in the same half of the day; a missing bound
        // always gives false.
        isThereMinTime && isThereMaxTime -> minTime!!.dayTime == maxTime!!.dayTime
        else -> false
    }

    companion object Factory : JsonDeserializer2<TimePickerData> {
        private const val MIN_TIME = "min_hour"

        private const val MAX_TIME = "max_hour"

        private const val INITIAL_TIME = "value"

        // Parses "hours.minutes.AM" / "hours.minutes.PM"; blank or "null" gives null.
        private fun parseToAMPMOrNull(option: String?) =
            if (option == null || option == "" || option == "null") {
                null
            } else {
                // For "9.30.PM" this gives hours "9" and minutes "30"; the parts are kept as text
                // and not checked here.
                val hours = option.substringBefore(".")
                val minutes =
                    option.substringAfter(".").substringBefore(".")
                // Any suffix other than exactly "AM", including a missing one, is read as PM.
                val enumDayTime =
                    if (option.substringAfterLast(".") == "AM") TimePickerFormat.DayTime.AM else TimePickerFormat.DayTime.PM
                TimePickerFormat(
                    hours,
                    minutes,
                    enumDayTime
                )
            }

        /**
         * optString returns an empty string for an absent key, which the parser turns into null.
         */
        override fun fromJson(rawData: JSONObject) =
            TimePickerData(
                minTime = parseToAMPMOrNull(rawData.optString(MIN_TIME)),
                maxTime = parseToAMPMOrNull(rawData.optString(MAX_TIME)),
                initialValue = parseToAMPMOrNull(rawData.optString(INITIAL_TIME))
            )
    }
}
