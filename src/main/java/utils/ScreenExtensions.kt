package utils

import android.app.Activity
import app.ui.FieldHelpersKt
import app.ui.SdkHelpers
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.Screen
import org.json.JSONObject

/** A value of the screen's server data, or null. */
fun Screen?.getScreenDataValue(key: String): Any? = SdkHelpers.getScreenDataValue(this, key)

/** A value of the field's server data ("field_data"), or null. */
fun FormField?.getFieldDataValue(key: String): Any? = SdkHelpers.getFieldData(this, key)

/** The field's server data ("field_data"), or null. */
fun FormField.fieldJson(): JSONObject? = FieldHelpersKt.getFieldData(this)

/** The value under the key when it is a T, else null. */
inline fun <reified T> JSONObject.readValue(key: String): T? = opt(key) as? T

/** The object's entries as a map (nested objects and arrays stay JSON). */
fun JSONObject.toMap(): Map<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    for (key in keys()) {
        val value = opt(key)
        map[key] = if (value == JSONObject.NULL) null else value
    }
    return map
}

/** Hides the soft keyboard and clears the focus of the activity's window. */
fun Activity.hideKeyboard() {
    SdkHelpers.hideKeyboardAndClearFocus(this)
}

/** True while the activity is in front of the member (running and focused). */
fun Activity.isVisibleActivity(): Boolean = !isFinishing && hasWindowFocus()
