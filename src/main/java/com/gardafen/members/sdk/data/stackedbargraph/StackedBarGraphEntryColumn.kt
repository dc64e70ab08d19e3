/*
 * One graph column: parallel lists of segment values and colours, plus a name and an accessibility
 * label, read from JSON by the companion. The getters treat the first entry as in-bed and the last
 * as asleep, with fallbacks for empty lists.
 */
package com.gardafen.members.sdk.data.stackedbargraph

import app.json.JsonDeserializer2
import org.json.JSONObject

data class StackedBarGraphEntryColumn(
    val name: String,
    val values: List<Float>,
    val colorValues: List<String>,
    val ariaLabel: String
) {
    companion object Factory : JsonDeserializer2<StackedBarGraphEntryColumn> {
        private const val COLUMN_NAME = "column_name"
        private const val VALUE = "value"
        private const val VALUE_COLOR = "value_color"
        private const val ARIA_LABEL = "aria_label"

        override fun fromJson(rawData: JSONObject): StackedBarGraphEntryColumn {
            val name = rawData.optString(COLUMN_NAME)
            val values = rawData.optJSONArray(VALUE)
                ?.let { array ->
                    IntRange(0, array.length() - 1).map { array.opt(it).toString().toFloat() }
                } ?: emptyList()
            val colorValues = rawData.optJSONArray(VALUE_COLOR)?.let { array ->
                IntRange(0, array.length() - 1).map { array.opt(it).toString() }
            } ?: emptyList()
            val ariaLabel = rawData.optString(ARIA_LABEL)
            return StackedBarGraphEntryColumn(name, values, colorValues, ariaLabel)
        }
    }

    /**
     * For values [2.0, 5.5], inBedValue is 2.0 and asleepValue is 5.5. With a single entry, both
     * read the same element.
     */
    val asleepColor get() = colorValues.lastOrNull() ?: "0xFFFFFF"
    val asleepValue get() = values.lastOrNull() ?: 0f
    val inBedColor get() = colorValues.firstOrNull() ?: "0xFFFFFF"
    val inBedValue get() = values.firstOrNull() ?: 0f
}
