/*
 * Parses a waiting-room JSON object into attendee credentials, timeouts, action lists and service
 * URLs. Identifiers and timeouts fall back to defaults, while the signaling, presence and home
 * server URLs are required. Each action array is filtered through parseAction, so actions it
 * returns as null are dropped, and a missing array stays null.
 */
package app.session

import com.gardafen.members.sdk.data.Action
import app.action.parseAction
import app.json.JsonDeserializer
import app.json.objects
import org.json.JSONObject

data class WaitingRoomData(
    val conferenceId: String,
    val attendeeId: Long,
    val attendeeToken: String,
    val backgroundTimeout: Long,
    val globalTimeout: Long,
    val timeoutActions: List<Action>?,
    val sessionReadyAction: Action?,
    val sessionDisconnectActions: List<Action>?,
    val liveSignalingUrl: String,
    val presenceBaseUrl: String,
    val memberManagerBaseUrl: String,
    val homeServerUrl: String,
){

    companion object Factory : JsonDeserializer<WaitingRoomData> {
        /**
         * Read with optString, so a numeric id such as 42 arrives as "42" instead of failing.
         */
        private const val KEY_CONFERENCE_ID = "conference_id"
        private const val KEY_ATTENDEE_ID = "attendee_id"
        private const val KEY_ATTENDEE_TOKEN = "attendee_token"
        /**
         * Both timeouts use optLong: a missing key gives 0, and a numeric string such as "30" is
         * parsed to 30.
         */
        private const val KEY_BACKGROUND_TIMEOUT = "background_timeout"
        private const val KEY_GLOBAL_TIMEOUT = "global_timeout"
        private const val KEY_TIMEOUT_ACTIONS = "timeout_actions"
        /**
         * optJSONObject gives null when this key is absent, and that null is handed straight to
         * parseAction, so its null handling sets sessionReadyAction.
         */
        private const val KEY_SESSION_READY_ACTION = "session_ready_action"
        private const val KEY_SESSION_DISCONNECT_ACTIONS = "session_disconnect_actions"
        private const val KEY_LIVE_SIGNALING_URL = "live_signaling_url"
        private const val KEY_PRESENCE_BASE_URL = "presence_base_url"
        private const val KEY_MM_BASE_URL = "member_manager_base_url"
        private const val KEY_HOME_SERVER_URL = "home_server_url"

        /**
         * Only the three URLs read with getString throw when absent; every other field uses an opt
         * method and takes a default or null instead.
         */
        override fun fromJson(rawData: JSONObject): WaitingRoomData = WaitingRoomData(
            conferenceId = rawData.optString(KEY_CONFERENCE_ID),
            attendeeId = rawData.optLong(KEY_ATTENDEE_ID),
            attendeeToken = rawData.optString(KEY_ATTENDEE_TOKEN),
            backgroundTimeout = rawData.optLong(KEY_BACKGROUND_TIMEOUT),
            globalTimeout = rawData.optLong(KEY_GLOBAL_TIMEOUT),
            timeoutActions = rawData.optJSONArray(KEY_TIMEOUT_ACTIONS)?.let {
                it.objects().mapNotNull { jsonAction -> jsonAction.parseAction() }
            },
            sessionReadyAction = rawData.optJSONObject(KEY_SESSION_READY_ACTION).parseAction(),
            sessionDisconnectActions = rawData.optJSONArray(KEY_SESSION_DISCONNECT_ACTIONS)?.let {
                it.objects().mapNotNull { jsonAction -> jsonAction.parseAction() }
            },
            liveSignalingUrl = rawData.getString(KEY_LIVE_SIGNALING_URL),
            presenceBaseUrl = rawData.getString(KEY_PRESENCE_BASE_URL),
            memberManagerBaseUrl = rawData.optString(KEY_MM_BASE_URL),
            homeServerUrl = rawData.getString(KEY_HOME_SERVER_URL),
        )
    }
}
