/*
 * Reads one calendar entry, which has six string attributes, from a JSON object.
 * CalendarData.Factory builds one entry for each object-valued entry of the body.
 */
package com.gardafen.members.sdk.data.tdcalendar

import app.json.JsonDeserializer
import org.json.JSONObject

internal data class CalendarItem(
    val ariaLabel: String,
    val backgroundColour: String,
    val borderColour: String,
    val link: String,
    val textColor: String,
    val value: String
) {
    companion object Factory : JsonDeserializer<CalendarItem> {
        private const val ARIA_LABEL = "aria_label"
        private const val BACKGROUND_COLOR = "background_color"
        private const val BORDER_COLOR = "border_color"
        private const val LINK = "link"
        private const val TEXT_COLOR = "text_color"
        private const val VALUE = "value"

        /**
         * optString returns an empty string for any absent key, so a sparse item still builds. A
         * non-string value such as a number comes back as its text form.
         */
        override fun fromJson(rawData: JSONObject): CalendarItem =
            CalendarItem(
                ariaLabel = rawData.optString(ARIA_LABEL),
                backgroundColour = rawData.optString(BACKGROUND_COLOR),
                borderColour = rawData.optString(BORDER_COLOR),
                link = rawData.optString(LINK),
                textColor = rawData.optString(TEXT_COLOR),
                value = rawData.optString(VALUE)
            )
    }
}
