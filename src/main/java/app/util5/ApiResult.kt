package app.util5

import org.json.JSONObject

/**
 * Standard API result wrapper.
 *
 * @param code Status code.
 * @param msg Result message, defaults to empty string if null.
 * @param data Optional payload data.
 */
class ApiResult(
    private val code: Int,
    msg: String? = "",
    private val data: JSONObject? = null
) {
    /**
     * A null message is stored as "", so toJson always emits a msg string.
     */
    private val msg = msg ?: ""

    /**
     * Converts this result to a JSONObject.
     *
     * @return JSONObject containing code, msg, and data fields.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("code", code)
        json.put("msg", msg)
        // A null data removes the key, since JSONObject.put with null drops the entry.
        json.put("data", data)

        return json
    }

    override fun toString(): String {
        return "code=$code, msg=$msg, data=$data"
    }

    companion object
}
