/*
 * Parses a JSON object into session data: an optional payload, two optional action lists and a
 * chat configuration. A missing payload or action array becomes null, and mapNotNull drops any
 * action that parseAction turns into null.
 */
package app.session

import com.gardafen.commclient.chat.ChatConfig
import com.gardafen.members.sdk.data.Action
import com.gardafen.rtcapi.data.SessionPayload
import app.action.parseAction
import app.json.JsonDeserializer
import app.json.objects
import org.json.JSONObject

data class CommSessionData(
    val sessionPayload: SessionPayload?,
    val sessionCompletedActions: List<Action>?,
    val sessionDisconnectActions: List<Action>?,
    val chatConfig: ChatConfig,
) {

    companion object Factory : JsonDeserializer<CommSessionData> {
        private const val KEY_SESSION_PAYLOAD = "session_payload"
        private const val KEY_SESSION_COMPLETED_ACTIONS = "session_completed_actions"
        private const val KEY_SESSION_DISCONNECT_ACTIONS = "session_disconnect_actions"
        /**
         * Read with opt and a safe cast, so a missing key, JSON null or a number all give a null
         * token.
         */
        private const val KEY_CHAT_TOKEN = "chat_token"
        /**
         * Required: getBoolean throws JSONException when this key is missing, failing the whole
         * fromJson call.
         */
        private const val KEY_CHAT_ENABLED = "is_chat_enabled"

        override fun fromJson(rawData: JSONObject): CommSessionData =
            CommSessionData(
                sessionPayload = rawData.optJSONObject(KEY_SESSION_PAYLOAD)?.let {
                    SessionPayload.parse(it)
                },
                sessionCompletedActions = rawData.optJSONArray(KEY_SESSION_COMPLETED_ACTIONS)?.let {
                    // An empty array gives an empty list, so null here means only that the key was
                    // absent or not an array.
                    it.objects().mapNotNull { jsonAction -> jsonAction.parseAction() }
                },
                sessionDisconnectActions = rawData.optJSONArray(KEY_SESSION_DISCONNECT_ACTIONS)?.let {
                    it.objects().mapNotNull { jsonAction -> jsonAction.parseAction() }
                },
                chatConfig = ChatConfig(
                    chatToken = rawData.opt(KEY_CHAT_TOKEN) as? String,
                    isChatEnabled = rawData.getBoolean(KEY_CHAT_ENABLED)
                ),
            )
    }
}
