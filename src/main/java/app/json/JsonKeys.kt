package app.json

import org.json.JSONObject

/**
 * The name of a value in a JSON object together with the type it is read as.
 */
class JsonKey<T>(val name: String)

fun <T> jsonKeyOf(name: String): JsonKey<T> = JsonKey(name)

/**
 * The string under the key, or null when the object has no value (or a JSON null) there.
 */
fun JSONObject.dgetString(key: JsonKey<String>): String? =
    if (has(key.name) && !isNull(key.name)) optString(key.name) else null
