/*
 * Parses the calendar header, which holds the column labels and a label count.
 * CalendarData.Factory calls it only when the response has a header object.
 */
package com.gardafen.members.sdk.data.tdcalendar

import app.json.JsonDeserializer
import org.json.JSONObject

/**
 * Represents the whole header portion of the data response.
 *
 * ```
 * ---------------------------------------------------------------
 * |  header  --------------------------------------------------  |
 * |          |  label[]                                       |  |
 * |          |  label_length                                  |  |
 * |          --------------------------------------------------  |
 * |  body    --------------------------------------------------  |
 * |          |  CalendarItem                                  |  |
 * |          --------------------------------------------------  |
 * |          :                                                   |
 * |          :                                                   |
 * |          --------------------------------------------------  |
 * |          |  CalendarItem                                  |  |
 * |          --------------------------------------------------  |
 * ---------------------------------------------------------------
 * ```
 * ### Sample JSON:
 * ```json
 * "header": {
 *     "label": [
 *         "1",
 *         "2",
 *         "3",
 *         ...
 *     ],
 *     "label_length": 12
 * }
 * ```
 */

internal data class CalendarHeader(
    val label: List<String>,
    val labelLength: Int
) {
    companion object Factory : JsonDeserializer<CalendarHeader> {
        /**
         * Declared without private, unlike the key names, so code outside the factory can reach
         * it.
         */
        const val DEFAULT_COLOR = "0x373939"
        private const val LABEL = "label"
        private const val LABEL_LENGTH = "label_length"

        /**
         * Each label element is turned into text with toString, so a number 3 becomes "3" and a
         * JSON null becomes the text "null". A missing or non-array label gives an empty list
         * rather than null. A missing label_length gives 0. Nothing checks that labelLength
         * matches the size of the label list.
         */
        override fun fromJson(rawData: JSONObject): CalendarHeader =
            CalendarHeader(
                label = rawData.optJSONArray(LABEL)?.run {
                    (0 until length()).map { opt(it).toString() }
                } ?: emptyList(),
                labelLength = rawData.optInt(LABEL_LENGTH)
            )
    }
}
