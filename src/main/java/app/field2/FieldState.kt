/*
 * Represents one state to apply: the field tags it targets, the property changes to make and
 * optional extra data. fromJson splits the tag string and parses each properties entry through
 * FieldProperty. Both flags are computed once, at construction, from those lists and data.
 */
package app.field2

import app.format.JsonUtils
import app.json.JsonDeserializer
import org.json.JSONObject

data class FieldState(
    val tags: List<String>,
    val properties: List<FieldProperty>,
    val data: JSONObject?,
) {
    /**
     * False when either list is empty, so a state with tags but no properties counts as empty.
     */
    val isNotEmpty = tags.isNotEmpty() && properties.isNotEmpty()
    /**
     * True only when data holds skip_if_not_error_status set to true; absent data gives false.
     */
    val skipIfNotErrorStatus = data?.optBoolean(SKIP_IF_NOT_ERROR_STATUS) == true

    companion object Factory : JsonDeserializer<FieldState> {
        const val TAGS_KEY = "tags"
        const val PROPERTIES_KEY = "properties"
        private const val DATA_KEY = "data"
        private const val SKIP_IF_NOT_ERROR_STATUS = "skip_if_not_error_status"

        /**
         * A missing or empty tags string gives an empty list rather than [""], while "a|b" gives
         * [a, b].
         */
        override fun fromJson(rawData: JSONObject): FieldState {
            // Tags come as a single pipe-separated string.
            val tags = rawData
                .optString(TAGS_KEY)
                .takeIf { it.isNotEmpty() }
                ?.split("|")
                ?.toList()
                .orEmpty()
            val properties = getProperties(rawData)
            val data = rawData.optJSONObject(DATA_KEY)

            return FieldState(
                tags = tags,
                properties = properties,
                data = data,
            )
        }

        /**
         * A missing or non-array properties value gives an empty list; otherwise each object is
         * parsed in order.
         */
        private fun getProperties(state: JSONObject): List<FieldProperty> {
            val statesJson = state
                .optJSONArray(PROPERTIES_KEY)
                ?.let { JsonUtils.toJsonObjectList(it) }

            val properties = statesJson?.map { FieldProperty.Factory.fromJson(it) }

            return properties ?: emptyList()
        }
    }
}
