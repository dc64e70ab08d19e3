/*
 * Turns a JSON object into a navigation button's icon resource id, tap action and accessibility
 * label, each of which may be null. SdkHelpers resolves the icon name against the app context,
 * ScreenLoader.parseAction parses the action, and the label comes from a nested "accessibility"
 * object.
 */
package navigation

import app.ui.SdkLogger
import app.ui.ScreenLoader
import app.ui.SdkHelpers
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.Action
import app.json.JsonDeserializer2
import org.json.JSONObject

data class NavigationButtonConfig(
    val icon: Int? = null,
    val action: Action? = null,
    val accessibilityLabel: String? = null
) {

    companion object Factory : JsonDeserializer2<NavigationButtonConfig> {
        private const val ICON_KEY = "icon"
        private const val ACTION_KEY = "action"

        override fun fromJson(rawData: JSONObject): NavigationButtonConfig {
            // A resource id of 0 means the icon could not be resolved
            val icon = rawData.optString(ICON_KEY).let { iconAttrName ->
                SdkHelpers.getDrawableId(SdkCore.appContext, iconAttrName)
            }.takeIf { it != 0 }
            // Only an object value under "action" is parsed; any other value leaves action null.
            val action = rawData.optJSONObject(ACTION_KEY)?.let {
                ScreenLoader.parseAction(it)
            }

            var accessibilityLabel: String? = null
            rawData.optJSONObject("accessibility")?.let {
                if (it.has("label") && !it.isNull("label")) {
                    // A label that getString cannot read is logged with the accessibility object
                    // and left null, so the rest of the parse still completes.
                    try {
                        accessibilityLabel = it.getString("label")
                    } catch (e: Exception) {
                        SdkLogger.logError(it, e.message)
                    }
                }
            }

            return NavigationButtonConfig(
                icon = icon,
                action = action,
                accessibilityLabel = accessibilityLabel
            )
        }
    }

}
