/*
 * Builds a calendar model from a JSON response. It sends the header object to
 * CalendarHeader.Factory and each object-valued entry of the body object to CalendarItem.Factory.
 */
package com.gardafen.members.sdk.data.tdcalendar

import app.json.JsonDeserializer
import org.json.JSONObject

internal data class CalendarData(
    val header: CalendarHeader?,
    val body: List<CalendarItem>
) {
    companion object Factory : JsonDeserializer<CalendarData> {
        private const val HEADER = "header"
        private const val BODY = "body"

        /**
         * Body entries are taken in the order JSONObject.keys() yields them, and their keys are
         * dropped. Values that are not objects are skipped. A missing header gives null and a
         * missing body gives an empty list.
         */
        override fun fromJson(rawData: JSONObject): CalendarData =
            CalendarData(
                header = rawData.optJSONObject(HEADER)?.let { CalendarHeader.Factory.fromJson(it) },
                body = rawData.optJSONObject(BODY)
                    ?.let { bodyJson ->
                        bodyJson.keys().asSequence()
                            .mapNotNull { bodyJson.optJSONObject(it)?.let { item ->
                                CalendarItem.Factory.fromJson(item)
                            } }
                            .toList()
                    } ?: emptyList()
            )
    }
}
