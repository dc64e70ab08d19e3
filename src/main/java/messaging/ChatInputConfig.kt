package messaging

import app.json.JsonDeserializer
import org.json.JSONObject

/**
 * What the member may send in a message room, from the room's "configuration": whether the input
 * is shown and may be written in, whether photos may come from the camera or the photo library,
 * and which file (mime) types may be attached (null allows the picker's defaults).
 */
data class ChatInputConfig(
    val isInputHidden: Boolean,
    val isWritingAllowed: Boolean,
    val isCameraAllowed: Boolean,
    val isPhotoLibraryAllowed: Boolean,
    val allowedFileTypes: List<String>?,
) {
    companion object Factory : JsonDeserializer<ChatInputConfig> {
        private const val KEY_INPUT_HIDDEN = "is_input_hidden"
        private const val KEY_WRITING_ALLOWED = "is_writing_allowed"
        private const val KEY_CAMERA_ALLOWED = "is_camera_allowed"
        private const val KEY_PHOTO_LIBRARY_ALLOWED = "is_photo_library_allowed"
        private const val KEY_ALLOWED_FILE_TYPES = "allowed_file_types"

        /** A missing flag keeps the default: input shown and writable, camera and library allowed. */
        override fun fromJson(json: JSONObject): ChatInputConfig = ChatInputConfig(
            isInputHidden = json.optBoolean(KEY_INPUT_HIDDEN, false),
            isWritingAllowed = json.optBoolean(KEY_WRITING_ALLOWED, true),
            isCameraAllowed = json.optBoolean(KEY_CAMERA_ALLOWED, true),
            isPhotoLibraryAllowed = json.optBoolean(KEY_PHOTO_LIBRARY_ALLOWED, true),
            allowedFileTypes = json.optJSONArray(KEY_ALLOWED_FILE_TYPES)?.let { types ->
                (0 until types.length()).mapNotNull { types.optString(it).takeIf { type -> type.isNotEmpty() } }
            },
        )
    }
}
