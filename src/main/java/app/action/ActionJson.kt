package app.action

import app.ui.ScreenLoader
import com.gardafen.members.sdk.data.Action
import org.json.JSONObject

/**
 * The action this JSON object describes, or null when there is no object or it is no action.
 */
fun JSONObject?.parseAction(): Action? = this?.let { ScreenLoader.parseAction(it) }
