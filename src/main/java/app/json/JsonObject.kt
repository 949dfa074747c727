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

    fun put(key: String, value: Any?) {
        json.put(key, value)
    }

    override fun toString(): String = json.toString()
}
