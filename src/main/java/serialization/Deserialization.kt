package serialization

import app.json.JsonDeserializerRegistry
import org.json.JSONObject

/**
 * The value as a T: itself when it is one, else a JSON object read by the deserializer registered
 * for T; null otherwise.
 */
inline fun <reified T : Any> Any?.deserializeAs(): T? {
    if (this is T) return this
    if (this is JSONObject) return JsonDeserializerRegistry.fromJsonOrNull(T::class, this)
    return null
}
