/*
 * Pairs a parsed FieldActionEvent with the FieldState list to apply for it, built from a JSON
 * object holding an event object and a states array.
 */
package app.field2

import app.json.JsonDeserializer
import org.json.JSONObject

data class FieldActionEventState(
    val event: FieldActionEvent,
    val states: List<FieldState>,
) {
    companion object Factory : JsonDeserializer<FieldActionEventState> {
        const val STATES_KEY = "states"
        private const val EVENT_KEY = "event"

        /**
         * Throws JSONException when event or states is absent or of the wrong type.
         */
        override fun fromJson(rawData: JSONObject): FieldActionEventState {
            val eventJson = rawData.getJSONObject(EVENT_KEY)
            val event = FieldActionEvent.Factory.fromJson(eventJson)

            val statesJson = rawData.getJSONArray(STATES_KEY)
            val states = ArrayList<FieldState>()
            for (i in 0 until statesJson.length()) {
                // Array entries that are not objects are skipped via continue, so [{...}, 3]
                // yields one state.
                states += statesJson.optJSONObject(i)
                    ?.let { FieldState.Factory.fromJson(it) }
                    ?: continue
            }

            return FieldActionEventState(
                event = event,
                states = states,
            )
        }
    }
}
