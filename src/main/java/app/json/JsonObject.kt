package app.json

import org.json.JSONObject

/**
 * The JSON object that network.NetworkInfo2 writes a request's description into, kept in an
 * org.json JSONObject.
 */
class JsonObject {
    private val json = JSONObject()

    fun putString(key: String, value: String) {
        json.put(key, value)
    }

    fun putInt(key: String, value: Int) {
        json.put(key, value)
    }

    /** A list or map is written as a JSON array or object. */
    fun put(key: String, value: Any?) {
        // Lists and maps become JSONArray and JSONObject so they serialize as JSON; other values
        // go in unchanged.
        json.put(key, if (value is Collection<*> || value is Map<*, *>) JSONObject.wrap(value) else value)
    }

    override fun toString(): String = json.toString()
}
