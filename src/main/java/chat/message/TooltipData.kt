/*
 * Builds tooltip data from the JSON "text" key; since optString never returns null, fromJson
 * always yields non-null text.
 */
package chat.message

import app.json.JsonDeserializer2
import org.json.JSONObject

data class TooltipData(
    val text: String?
) {
    companion object Factory : JsonDeserializer2<TooltipData> {
        private const val TEXT_KEY = "text"

        override fun fromJson(rawData: JSONObject): TooltipData {
            return TooltipData(
                text = rawData.optString(TEXT_KEY)
            )
        }
    }
}
