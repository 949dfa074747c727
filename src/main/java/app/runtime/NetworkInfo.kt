/*
 * Describes a network request as Gson-mapped strings and can merge its comm and params JSON text
 * into one object.
 */
package app.runtime

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class NetworkInfo(
    @SerializedName("module") val module: String = "",
    @SerializedName("method") val method: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("httpType") val httpType: Int = 0,
    @SerializedName("params") val params: String = "",
    @SerializedName("comm") val comm: String = "{}",
    @SerializedName("headers") val headers: String? = "{}"
) {

    fun mergeJsonParams(): JSONObject? {
        // Empty strings are skipped, and malformed text makes JSONObject throw.
        val jsonCommon: JSONObject? = if (comm.isEmpty()) null else JSONObject(comm)
        val jsonParams: JSONObject? = if (params.isEmpty()) null else JSONObject(params)
        if (jsonCommon == null && jsonParams == null) {
            return null
        }

        // 将params合并到comm中
        val target = JSONObject()
        if (jsonCommon != null) {
            for (key in jsonCommon.keys()) {
                target.put(key, jsonCommon[key])
            }
        }
        // Params are copied after comm, so a key found in both keeps the params value: comm
        // {"a":1} with params {"a":2} gives {"a":2}.
        if (jsonParams != null) {
            for (key in jsonParams.keys()) {
                target.put(key, jsonParams[key])
            }
        }

        return target
    }
}
