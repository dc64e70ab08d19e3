/*
 * Reads a chat message's values out of a FormField's data. actionsData, attachmentData, messageId
 * and participantId are getters that reparse the field on every access. timestamp, isFirstUnread
 * and paletteId are read once, when the object is created.
 */
package chat.message

import app.format.attachments
import app.ui.FieldHelpersKt.getFieldData
import app.ui.SdkHelpers.getFieldData
import com.gardafen.members.sdk.data.FormField
import org.json.JSONArray
import org.json.JSONObject

data class ChatMessageData(val field: FormField) {
    val actionsData: List<ChatActionData>?
        get() {
            val actionsJSON = getFieldData(this.field, ChatActionData.ACTIONS_KEY)
            // Anything other than a JSONArray under the actions key gives null rather than an
            // empty list. Entries for which fromJsonOrNull returns null are skipped.
            return if (actionsJSON is JSONArray) {
                val actions = mutableListOf<ChatActionData>()
                for (i in 0 until actionsJSON.length()) {
                    ChatActionData.fromJsonOrNull(actionsJSON.optJSONObject(i))?.let { actions.add(it) }
                }
                actions
            } else {
                null
            }
        }

    val attachmentData: Array<AttachmentData>?
        get() {
            val content: Any? = this.field.attachments
            // A single object gives a one-element array, and a non-empty array gives one
            // AttachmentData per index. An empty array or any other value gives null.
            return when (content) {
                is JSONObject -> {
                    arrayOf(AttachmentData(content))
                }
                is JSONArray -> {
                    if (content.length() > 0) {
                        val attachments: MutableList<AttachmentData> = mutableListOf()
                        for (i in 0 until content.length()) {
                            // optJSONObject returns null for a non-object element, and let without
                            // ? still adds it, as an AttachmentData whose string and size fields
                            // are null.
                            content.optJSONObject(i).let { attachment ->
                                attachments.add(AttachmentData(attachment))
                            }
                        }
                        attachments.toTypedArray()
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            }
        }


    val timestamp = getFieldData(field, BUBBLE_TIMESTAMP_KEY) as String?

    val isFirstUnread = getFieldData(field, IS_FIRST_UNREAD_KEY) as Boolean? ?: false

    /**
     * The as? cast turns a missing or non-string value into an empty string.
     */
    val paletteId = getFieldData(field, PALETTE_ID_KEY) as? String ?: ""

    /**
     * message_id is checked first, and messageId only when that value isn't an Int. For example,
     * {"message_id": "7", "messageId": 7} gives 7, and neither key holding an Int gives null.
     */
    val messageId: Int?
        get() = when (val messageId = getFieldData(this.field, "message_id")) {
            is Int -> {
                messageId
            }
            else -> {
                val messageId = getFieldData(this.field, "messageId")
                when (messageId) {
                    is Int -> {
                        messageId
                    }
                    else -> {
                        null
                    }
                }
            }
        }

    /**
     * Takes the Int under participantId. When that is null and the field data has a participant
     * object, it uses that object's participantId instead. The result is returned as a string, so
     * 42 becomes "42", and null stays null.
     */
    val participantId: String?
        get() {
            var participantId = getFieldData(this.field, PARTICIPANT_ID_KEY) as Int?
            if (participantId == null && getFieldData(this.field)?.has(PARTICIPANT_KEY) == true) {
                getFieldData(this.field)?.optJSONObject(PARTICIPANT_KEY)?.let { participant ->
                    participantId = participant.getInt("participantId")
                }
            }
            return participantId?.toString()
        }

    companion object {
        const val BUBBLE_TIMESTAMP_KEY = "bubbleTimestamp"
        const val BUBBLE_TIMESTAMP_COLOR_KEY = "timestampLabelColor"
        const val IS_FIRST_UNREAD_KEY = "isFirstUnread"
        const val PARTICIPANT_KEY = "participant"
        const val PARTICIPANT_ID_KEY = "participantId"
        const val PALETTE_ID_KEY = "paletteId"
    }
}
