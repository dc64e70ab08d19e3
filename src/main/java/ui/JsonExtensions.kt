@file:JvmName("JsonExtensions")

package ui

import org.json.JSONObject

/**
 * The value under [key] when it is present, not JSON null and of type [T]; otherwise null.
 */
inline fun <reified T> JSONObject.getOrNull(key: String): T? =
    if (has(key) && !isNull(key)) opt(key) as? T else null
