/*
 * Holds an error's type and index plus mutable code, message and extra params; toParams always
 * writes the code (default 0) and leaves out the message or params when null.
 */
package app.jalderel.module

import app.json.JsonObject2

class ErrorInfo(
    private val type: Int,
    private val index: Int
) {
    var errorCode: Int = 0
    var errorMsg: String? = null
    var additionalParams: JsonObject2? = null
    fun toParams(): JsonObject2 = JsonObject2().apply {
        put("type", type)
        put("index", index)
        put("error_code", errorCode)
        errorMsg?.let { put("error_msg", it) }
        additionalParams?.let { put("addtion_params", it) }
    }
}
