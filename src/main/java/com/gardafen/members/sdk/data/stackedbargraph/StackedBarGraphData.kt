/*
 * Describes a stacked bar graph with an optional label, column count, grid and column-name flags,
 * and its columns. The companion's fromJson parses it from JSON and hands the label and each
 * column to their own factories. The derived defaultXAxisLabels pairs each column's name with its
 * aria label.
 */
package com.gardafen.members.sdk.data.stackedbargraph

import app.json.JsonDeserializer2
import org.json.JSONObject

internal data class StackedBarGraphData(
    val label: StackedBarGraphLabel? = null,
    val numberOfColumns: Int? = null,
    val showGrid: Boolean? = null,
    val showColumnName: Boolean? = null,
    val columns: List<StackedBarGraphEntryColumn>? = null
) {
    companion object Factory : JsonDeserializer2<StackedBarGraphData> {
        private const val LABEL: String = "label"
        private const val NUMBER_OF_COLUMNS: String = "number_of_columns"
        private const val SHOW_GRID: String = "show_grid"
        private const val SHOW_COLUMN_NAME: String = "show_column_name"
        private const val COLUMNS: String = "columns"

        override fun fromJson(rawData: JSONObject): StackedBarGraphData {
            val label = rawData.optJSONObject(LABEL)?.let {
                StackedBarGraphLabel.Factory.fromJson(it)
            }
            // optInt and optBoolean return 0 and false when keys are missing, so these three
            // fields are never null after parsing.
            val numberOfColumns = rawData.optInt(NUMBER_OF_COLUMNS)
            val showGrid = rawData.optBoolean(SHOW_GRID)
            val showColumnName = rawData.optBoolean(SHOW_COLUMN_NAME)
            // Columns arrive as a JSON object keyed by names, not an array. The result is null
            // only if "columns" is absent or not an object, and an empty object gives an empty
            // list.
            val columns = rawData.optJSONObject(COLUMNS)?.let { entriesObject ->
                entriesObject.keys().asSequence().mapNotNull {
                    entriesObject.optJSONObject(it)?.let { entryObject ->
                        StackedBarGraphEntryColumn.Factory.fromJson(entryObject)
                    }
                }.toList()
            }

            return StackedBarGraphData(
                label,
                numberOfColumns,
                showGrid,
                showColumnName,
                columns
            )
        }
    }

    // Pairs of column name and accessibility label
    val defaultXAxisLabels = columns?.map { Pair(it.name, it.ariaLabel) }
}
