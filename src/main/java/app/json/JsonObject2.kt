package app.json

import org.json.JSONException
import org.json.JSONObject

/**
 * A JSON object of the page models (network.AppInfo2, RouterParams, PageInfo, display.ScreenInfo),
 * kept in an org.json JSONObject. The short names are the ones its callers use: n, h, i, f, d, e
 * read a string, an int, an int with a default, a number, a boolean and a boolean with a default;
 * k reads a nested object; s, t, q put a value, a boolean and an int. A missing key reads as "",
 * null (k), 0, 0.0 or false, or as the default given.
 */
class JsonObject2 private constructor(private val json: JSONObject) {

    constructor() : this(JSONObject())

    /**
     * Throws JsonException for text that is not a JSON object.
     */
    @Throws(JsonException::class)
    constructor(text: String) : this(parse(text))

    fun optString(key: String): String = json.optString(key)

    fun optInt(key: String): Int = json.optInt(key)

    /**
     * Without a default, a missing or non-numeric key reads as NaN. f(key) reads it as 0.0
     * instead.
     */
    fun optDouble(key: String): Double = json.optDouble(key)

    fun opt(key: String): Any? = json.opt(key)

    fun optString(key: String, defaultValue: String): String = json.optString(key, defaultValue)

    fun optDouble(key: String, defaultValue: Double): Double = json.optDouble(key, defaultValue)

    fun optBoolean(key: String, defaultValue: Boolean = false): Boolean = json.optBoolean(key, defaultValue)

    fun optLong(key: String, defaultValue: Long = 0L): Long = json.optLong(key, defaultValue)

    fun optInt(key: String, defaultValue: Int): Int = json.optInt(key, defaultValue)

    /** The number under [key]; null when the key is missing or holds no number. */
    fun getLong(key: String): Long? = (json.opt(key) as? Number)?.toLong() ?: json.optString(key).toLongOrNull()

    fun has(key: String): Boolean = json.has(key)

    fun optJSONArray(key: String): JsonArray2? = json.optJSONArray(key)?.let { JsonArray2(it) }

    /** The nested object under [key]; null when there is none. */
    fun getJsonObject(key: String): JsonObject2? = k(key)

    /** The string under [key]; null when the key is missing or null. */
    fun optStringOrNull(key: String): String? = if (json.isNull(key)) null else json.optString(key)

    // The rank parsers' names for the same lenient reads: a missing key reads as "", 0, false or null (getLong above answers null).
    fun getString(key: String): String = json.optString(key)

    fun getInt(key: String): Int = json.optInt(key)

    fun getBoolean(key: String): Boolean = json.optBoolean(key)

    fun optJsonObject(key: String): JsonObject2? = k(key)

    fun getJsonArray(key: String): JsonArray2? = optJSONArray(key)

    fun optJsonArray(key: String): JsonArray2? = optJSONArray(key)

    fun putString(key: String, value: String) = s(key, value)

    fun putInt(key: String, value: Int) = q(key, value)

    /**
     * Stored through s, so the value is kept as a Long.
     */
    fun putLong(key: String, value: Long) = s(key, value)

    fun putObject(key: String, value: Any?) = s(key, value)

    fun keys(): Iterator<String> = json.keys()

    fun n(key: String): String = json.optString(key)

    fun h(key: String): Int = json.optInt(key)

    fun i(key: String, defaultValue: Int): Int = json.optInt(key, defaultValue)

    fun f(key: String): Double = json.optDouble(key, 0.0)

    fun d(key: String): Boolean = json.optBoolean(key)

    fun e(key: String, defaultValue: Boolean): Boolean = json.optBoolean(key, defaultValue)

    /**
     * The wrapper shares the nested JSONObject, so puts through it change this object too.
     */
    fun k(key: String): JsonObject2? = json.optJSONObject(key)?.let { JsonObject2(it) }

    /**
     * A JsonObject2 value is stored as its own inner JSONObject, not a copy, so later puts on it
     * show here. JsonArray2.add copies instead.
     */
    fun s(key: String, value: Any?) {
        json.put(key, if (value is JsonObject2) value.json else value)
    }

    fun put(key: String, value: Any?) = s(key, value)

    fun t(key: String, value: Boolean) {
        json.put(key, value)
    }

    fun q(key: String, value: Int) {
        json.put(key, value)
    }

    override fun toString(): String = json.toString()

    companion object {
        // Wraps without copying; JsonArray2 uses it for its object elements.
        internal fun wrap(json: JSONObject): JsonObject2 = JsonObject2(json)

        private fun parse(text: String): JSONObject = try {
            JSONObject(text)
        } catch (e: JSONException) {
            // Same error form as JsonArray2: the parser's message, or the text when there is none.
            throw JsonException(e.message ?: text)
        }
    }
}
