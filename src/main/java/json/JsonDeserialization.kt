package json

import app.json.JsonDeserializerRegistry
import org.json.JSONObject
import kotlin.reflect.KClass

/** The object read by the deserializer registered for the type; null when there is none or it fails. */
fun <T : Any> JSONObject.deserializeAs(type: KClass<T>): T? = JsonDeserializerRegistry.fromJsonOrNull(type, this)
