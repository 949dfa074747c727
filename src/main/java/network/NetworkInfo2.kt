/*
 * Holds one request's description (module, method, URL, HTTP type, parameter string, optional comm
 * and header objects) and turns it into a JSON object or JSON text.
 */
package network

import app.json.JsonObject

/**
 * @param params 接口请求参数，默认传值{}
 *
 */
data class NetworkInfo2(
    val module: String = "",
    val method: String = "",
    val url: String = "",
    val httpType: HttpMethod,
    val params: String = "{}",
    val comm: JsonObject? = null,
    val headers: JsonObject? = null
) {
    fun toJsonObject(): JsonObject = JsonObject().apply {
        putString("module", module)
        putString("method", method)
        putString("url", url)
        // The HTTP type is written as its integer code from getCode(), not as its name.
        putInt("httpType", httpType.getCode())
        putString("params", params)
        // comm and headers are nested as their string form, and each key is left out entirely when
        // the value is null.
        comm?.let { putString("comm", it.toString()) }
        headers?.let { putString("headers", it.toString()) }
    }

    fun toJsonString(): String = toJsonObject().toString()

    /** 输出时以 NetworkInfo 为名 */
    override fun toString(): String =
        "NetworkInfo(module=$module, method=$method, url=$url, httpType=$httpType, params=$params, comm=$comm, headers=$headers)"
}
