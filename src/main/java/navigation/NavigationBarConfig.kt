/*
 * Parses a navigation bar's setup from JSON into an optional title config and optional left and
 * right button configs. fromJson reads each part from its own nested object and passes it to the
 * matching type's fromJsonOrNull, so each part is parsed separately.
 */
package navigation

import app.json.JsonDeserializer2
import org.json.JSONObject

data class NavigationBarConfig(
    val titleConfig: NavigationTextConfig?,
    val leftButtonConfig: NavigationButtonConfig?,
    val rightButtonConfig: NavigationButtonConfig?
) {

    companion object Factory : JsonDeserializer2<NavigationBarConfig> {
        const val NAVIGATION_BAR_CONFIG_KEY = "navigation_bar_config"

        private const val TITLE_CONFIG_KEY = "title_config"
        private const val LEFT_BUTTON_CONFIG_KEY = "left_button_config"
        private const val RIGHT_BUTTON_CONFIG_KEY = "right_button_config"

        override fun fromJson(rawData: JSONObject): NavigationBarConfig {
            // optJSONObject gives null when the key is missing or its value is not an object, so
            // that part stays null without failing the whole bar.
            val titleConfig = rawData.optJSONObject(TITLE_CONFIG_KEY)?.let {
                NavigationTextConfig.fromJsonOrNull(it)
            }
            val leftButtonConfig = rawData.optJSONObject(LEFT_BUTTON_CONFIG_KEY)?.let {
                NavigationButtonConfig.fromJsonOrNull(it)
            }
            val rightButtonConfig = rawData.optJSONObject(RIGHT_BUTTON_CONFIG_KEY)?.let {
                NavigationButtonConfig.fromJsonOrNull(it)
            }
            return NavigationBarConfig(
                titleConfig = titleConfig,
                leftButtonConfig = leftButtonConfig,
                rightButtonConfig = rightButtonConfig
            )
        }
    }

}
