package app.json

import org.json.JSONArray
import org.json.JSONObject

/**
 * The entries of this array that are JSON objects, in order; other entries are left out.
 */
fun JSONArray.objects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }
