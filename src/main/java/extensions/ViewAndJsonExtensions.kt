package extensions

import android.view.View
import android.view.ViewGroup
import app.ui.ScreenLoader
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.Screen
import org.json.JSONArray
import org.json.JSONObject

/** The first focusable view of the hierarchy (the view itself first), or null. */
fun View.findFocusableView(): View? {
    if (isFocusable && visibility == View.VISIBLE) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).findFocusableView()?.let { return it }
        }
    }
    return null
}

/** True while a photo picked for the screen waits in its data (the photo modal is open). */
fun Screen.isPhotoScreen(): Boolean = data["photo_data"] != null

/** Drops the picked photo and its modal's target from the screen's data. */
fun Screen.resetPhotoScreen() {
    data.remove("photo_data")
    data.remove("photo_modal_action_data")
}

/** Copies every entry of other into this object (other's values win). */
fun JSONObject?.mergeJson(other: JSONObject?): JSONObject? {
    if (this == null || other == null) return this
    for (key in other.keys()) {
        put(key, other.opt(key))
    }
    return this
}

/** The fields of the array as the screen's body (footer false) or footer (footer true) fields. */
fun JSONArray.parseFields(footer: Boolean, screen: Screen?): List<FormField>? {
    val fields = ArrayList<FormField>()
    ScreenLoader.parseFields(fields, this, footer, screen, null)
    return fields
}
