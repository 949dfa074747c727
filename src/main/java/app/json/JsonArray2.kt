package app.json

import org.json.JSONArray
import org.json.JSONObject

/** A JSON array of the page models, over org.json; an object element reads as a JsonObject2. */
class JsonArray2 internal constructor(private val json: JSONArray) {

    /**
     * Parse errors surface as JsonException with the parser's message, or with the text itself
     * when there is none.
     */
    @Throws(JsonException::class)
    constructor(text: String) : this(
        try {
            JSONArray(text)
        } catch (e: org.json.JSONException) {
            throw JsonException(e.message ?: text)
        }
    )

    /** An empty array. */
    constructor() : this(JSONArray())

    fun length(): Int = json.length()

    /** Appends [value] (an object as its JSON). */
    fun add(value: Any?) {
        // A JsonObject2 is stored as a new JSONObject parsed from its text, so later changes to
        // the wrapper don't show in the array.
        json.put(if (value is JsonObject2) JSONObject(value.toString()) else value)
    }

    /**
     * An object element comes back wrapped over the same JSONObject; other values come back as
     * org.json holds them.
     */
    fun opt(index: Int): Any? = json.opt(index).let { if (it is JSONObject) JsonObject2.wrap(it) else it }

    /** The object at [index]; null when the element is no object. */
    fun getJsonObject(index: Int): JsonObject2? = opt(index) as? JsonObject2

    /**
     * A missing index or JSON null gives null; any other value gives its text, so 3 reads as "3".
     */
    fun optString(index: Int): String? = json.opt(index)?.takeIf { it != JSONObject.NULL }?.toString()

    fun optJsonObject(index: Int): JsonObject2? = getJsonObject(index)

    override fun toString(): String = json.toString()
}
