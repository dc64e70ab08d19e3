/*
 * Wraps one attachment's JSON object and reads its fields once, at construction. When rawObject is
 * null, every string field and fileSizeBytes is null. Otherwise optString gives an empty string
 * for a missing key.
 */
package chat.message

import app.ui.ScreenLoader
import org.json.JSONObject

data class AttachmentData(private val rawObject: JSONObject?) {
    val type = rawObject?.optString(TYPE_KEY)
    val url = rawObject?.optString(URL_KEY)
    val description = rawObject?.optString(DESCRIPTION_KEY)
    val attachmentExtension = rawObject?.optString(MESSAGE_ATTACHMENT_EXTENSION)

    /**
     * optInt yields 0 for a missing or non-numeric size, so an absent size reads as 0, not null.
     */
    val fileSizeBytes = rawObject?.optInt(FILE_SIZE_KEY)

    val displayName = rawObject?.optString(DISPLAY_FILENAME)
    /**
     * parseAction receives null both when rawObject is null and when the action key is missing.
     */
    val action = ScreenLoader.parseAction(rawObject?.optJSONObject(ACTION_KEY))

    companion object {
        const val TYPE_KEY = "type"
        const val URL_KEY = "url"
        const val DESCRIPTION_KEY = "description"
        const val ACTION_KEY = "action"
        const val ATTACHMENT_TYPE_DOCUMENT = "document"
        const val ATTACHMENT_TYPE_IMAGE = "preview"
        const val ATTACHMENTS_KEY = "attachments"
        const val SINGLE_ATTACHMENT_KEY = "attachment"
        const val MESSAGE_ATTACHMENT_EXTENSION = "messageAttachmentExtension"
        const val FILE_SIZE_KEY = "fileSize"
        const val DISPLAY_FILENAME = "displayFilename"
    }
}
