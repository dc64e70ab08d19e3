/*
 * Wraps ChatMessageData and copies its message id, participant id, attachments and palette id when
 * constructed. fromField builds both the data and the message from a FormField.
 */
package chat.message

import com.gardafen.members.sdk.data.FormField

data class ChatMessage(val data: ChatMessageData) {

    val messageId: Int? = data.messageId
    val participantId: String? = data.participantId

    /**
     * data.attachmentData builds a new array on every read, so this property holds the one read at
     * construction.
     */
    val attachmentData: Array<AttachmentData>? = data.attachmentData
    val paletteId = data.paletteId // use json paletteId, if missing, default to ""

    companion object Factory {
        @JvmStatic
        fun fromField(field: FormField): ChatMessage {
            val messageData = ChatMessageData(field)
            return ChatMessage(messageData)
        }
    }
}
