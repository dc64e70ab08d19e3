/*
 * Holds one chip's title, actions, option value and selection state, built from a JSON object by
 * the companion's fromJson. Top-level keys are read directly, but action event states come from a
 * nested "data" object, so when "data" is absent parseActionEventStates receives null.
 */
package com.gardafen.members.sdk.data

import app.ui.ScreenLoader.parseAction
import app.field2.FieldActionEventState
import app.format.ActionEventStatesKt.parseActionEventStates
import app.json.JsonDeserializer2
import org.json.JSONObject

data class ChipData(
    var title: String? = null,
    var action: Action? = null,
    val optionValue: String? = null,
    var dismissAction: Action? = null,
    val isSelected: Boolean = false,
    val actionEventStates: List<FieldActionEventState>?
) {
    companion object Factory : JsonDeserializer2<ChipData> {
        private const val TITLE_KEY = "title"
        private const val ACTION_KEY = "action"
        private const val OPTION_VALUE_KEY = "optionValue"
        private const val DISMISS_ACTION_KEY = "dismiss_action"
        private const val DATA_KEY = "data"
        private const val IS_SELECTED = "isSelected"

        override fun fromJson(rawData: JSONObject): ChipData {
            // optString yields an empty string for a missing key, so title and optionValue are
            // never null when built here, even though their types allow it.
            val title = rawData.optString(TITLE_KEY)
            val action = parseAction(rawData.optJSONObject(ACTION_KEY))
            val optionValue = rawData.optString(OPTION_VALUE_KEY)
            val dismissAction = parseAction(rawData.optJSONObject(DISMISS_ACTION_KEY))
            // Absent or non-boolean values fall back to false.
            val isSelected = rawData.optBoolean(IS_SELECTED, false)
            val dataObject = rawData.optJSONObject(DATA_KEY)
            val actionEventStatesArray = dataObject?.optJSONArray("actionEventStates")
            val actionEventStates = parseActionEventStates(actionEventStatesArray)
            return ChipData(
                title,
                action,
                optionValue,
                dismissAction,
                isSelected,
                actionEventStates
            )
        }
    }
}
