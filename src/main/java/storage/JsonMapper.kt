/*
 * Flattens a JSONObject's top-level entries into a string map, keeping the key order from keys()
 * and rendering nested objects and arrays as their JSON text.
 */
package storage

import org.json.JSONArray
import org.json.JSONObject

class JsonMapper {

    companion object {

        private fun toStringValue(value: Any?): String {
            return when (value) {
                null -> ""
                is String -> value
                is Number -> value.toString()
                is Boolean -> value.toString()
                is JSONObject -> value.toString()
                is JSONArray -> value.toString()
                // JSONObject.NULL is not a JSONObject instance, so it reaches this branch and
                // becomes an empty string like a plain null.
                JSONObject.NULL -> ""
                else -> throw IllegalArgumentException("Unsupported type: ${value::class.java.name}")
            }
        }

        fun toStringMap(jsonObject: JSONObject): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            jsonObject.keys().forEach { key ->
                map.put(key, toStringValue(jsonObject.get(key)))
            }
            return map
        }
    }
}
