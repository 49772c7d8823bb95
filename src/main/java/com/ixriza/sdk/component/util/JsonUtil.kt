/*
 * Turns JSON object text into nested plain maps and lists: jsonToMap parses the text, toMap copies
 * the keys, and unwrap recurses into nested values.
 */
package com.ixriza.sdk.component.util

import org.json.JSONArray
import org.json.JSONObject

/** Reads JSON text into plain maps and lists. */
object JsonUtil {
    @JvmStatic
    fun jsonToMap(json: String?): Map<String, Any> {
        // Null or empty text gives an empty map. Any other malformed text makes the JSONObject
        // constructor throw JSONException.
        if (json.isNullOrEmpty()) return emptyMap()
        return toMap(JSONObject(json))
    }

    private fun toMap(obj: JSONObject): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        obj.keys().forEach { key -> map[key] = unwrap(obj.get(key)) }
        return map
    }

    private fun unwrap(value: Any): Any = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { unwrap(value.get(it)) }
        else -> value
    }
}
