/*
 * Models an event a field reacts to as a type string plus an optional value, and parses it from
 * JSON. The companion holds the known type strings and prebuilt click and API-call result events.
 */
package app.field2

import app.json.JsonDeserializer
import org.json.JSONObject

data class FieldActionEvent(
    val type: String,
    val value: String? = null,
) {
    companion object Factory : JsonDeserializer<FieldActionEvent> {
        const val UNKNOWN = "unknown"
        const val ON_CLICK = "onClick"
        const val ON_ITEM_SELECT = "onItemSelect"
        const val ON_MARKED_SELECTED = "onMarkerSelect"
        const val ON_CAROUSEL_PAGE_SWITCHED = "carouselPageSwitched"
        const val ON_API_CALL = "apiCall"

        @JvmField
        val ON_CLICK_EVENT = FieldActionEvent(ON_CLICK)

        /**
         * The success and failure events share the apiCall type and differ only in their value.
         */
        @JvmField
        val ON_API_CALL_SUCCESS_EVENT = FieldActionEvent(
            ON_API_CALL,
            "success",
        )

        @JvmField
        val ON_API_CALL_FAILURE_EVENT = FieldActionEvent(
            ON_API_CALL,
            "failure",
        )

        /**
         * A missing type falls back to UNKNOWN, and value is kept only when it is a JSON string,
         * so {"value": 5} yields null.
         */
        override fun fromJson(rawData: JSONObject): FieldActionEvent = FieldActionEvent(
            type = rawData.optString(TYPE_KEY, UNKNOWN),
            value = rawData.opt(VALUE_KEY) as? String,
        )

        private const val TYPE_KEY = "type"
        private const val VALUE_KEY = "value"
    }
}
