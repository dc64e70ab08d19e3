/*
 * Wraps a navigation title's font, parsed from the JSON object as TextTypography and mapped to
 * FontStyle; if that parse gives null, font is null.
 */
package navigation

import app.forms.TextTypography
import app.forms.TypographyMapper
import com.gardafen.members.sdk.data.FontStyle
import app.json.JsonDeserializer2
import org.json.JSONObject

data class NavigationTextConfig(
    val font: FontStyle?
) {

    companion object Factory : JsonDeserializer2<NavigationTextConfig> {
        override fun fromJson(rawData: JSONObject): NavigationTextConfig {
            return NavigationTextConfig(
                font = TextTypography.parse(rawData)?.let { TypographyMapper.toData(it) }
            )
        }
    }

}
