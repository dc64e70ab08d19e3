package app.ui

import com.gardafen.members.sdk.data.Action
import com.gardafen.members.sdk.data.Screen
import org.json.JSONObject

/**
 * The value under the key in the screen's server data, or null when there is none.
 */
fun Screen.dgetOrNull(key: String): Any? = SdkHelpers.getScreenDataValue(this, key)

/**
 * The action this JSON describes; null for no JSON.
 */
fun JSONObject?.parseAction(): Action? = this?.let { ScreenLoader.parseAction(it) }
