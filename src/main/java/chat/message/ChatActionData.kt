/*
 * Describes one chat action: its texts and colours, an enabled flag, a parsed action, an optional
 * tooltip, event-state tags and states, and an icon name. Its companion Factory is the
 * JsonDeserializer that turns a JSON object into an instance. ChatMessageData calls fromJsonOrNull
 * on it for each element of a message's actions array.
 */
package chat.message

import app.field2.FieldActionEventState
import app.format.ActionEventStatesKt.parseActionEventStates
import app.format.ActionEventStatesKt.splitTags
import app.json.JsonDeserializer
import app.ui.ScreenLoader
import com.gardafen.members.sdk.data.Action
import org.json.JSONObject

/**
 * isEnabled is the only mutable property, so it can be changed after parsing without copying.
 */
data class ChatActionData(
    val text: String?,
    val textColor: String?,
    val actionText: String?,
    val actionTextColor: String?,
    var isEnabled: Boolean?,

    val action: Action?,
    val tooltipData: TooltipData?,

    val tags: List<String>?,
    val actionEventStates: List<FieldActionEventState>?,

    val iconResourceName: String?
) {
    companion object Factory : JsonDeserializer<ChatActionData> {
        /**
         * ChatMessageData reads a field's actions array under this key, so it is public while the
         * other keys are private.
         */
        const val ACTIONS_KEY = "actions"

        private const val TEXT_KEY = "text"
        private const val TEXT_COLOR_KEY = "textColor"
        private const val ACTION_TEXT_KEY = "actionText"
        private const val ACTION_TEXT_COLOR_KEY = "actionTextColor"
        private const val IS_ENABLED_KEY = "isEnabled"

        private const val ACTION_KEY = "action"
        private const val TOOLTIP_KEY = "tooltip"
        private const val ACTION_ICON_RESOURCE_NAME = "actionIconResourceName"

        /**
         * optString returns an empty string for missing keys, so the String fields never hold null
         * here even though their types allow it. isEnabled defaults to true when absent, and
         * tooltipData is null when the tooltip key is missing. Tags and event states come from the
         * literal keys actionEventStatesTags and actionEventStates.
         */
        override fun fromJson(rawData: JSONObject): ChatActionData =
            ChatActionData(
                text = rawData.optString(TEXT_KEY),
                textColor = rawData.optString(TEXT_COLOR_KEY),
                actionText = rawData.optString(ACTION_TEXT_KEY),
                actionTextColor = rawData.optString(ACTION_TEXT_COLOR_KEY),
                isEnabled = rawData.optBoolean(IS_ENABLED_KEY, true),
                action = rawData.optJSONObject(ACTION_KEY)?.let { jsonAction ->
                    ScreenLoader.parseAction(jsonAction)
                },

                tooltipData = rawData.optJSONObject(TOOLTIP_KEY)?.let { tooltip ->
                    TooltipData.fromJsonOrNull(tooltip)
                },

                tags = splitTags(rawData.optString("actionEventStatesTags")) as List<String>?,
                actionEventStates = parseActionEventStates(rawData.optJSONArray("actionEventStates")) as List<FieldActionEventState>?,
                iconResourceName = rawData.optString(ACTION_ICON_RESOURCE_NAME)
            )
    }
}
