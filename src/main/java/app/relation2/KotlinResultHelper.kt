package app.relation2

import com.google.gson.Gson
import com.zaltatro.common.network.ParamGenerator
import org.json.JSONObject

/**
 * The relation service's request parts, built from a call's JSON request.
 */
object KotlinResultHelper {

    object Params {
        /** The request's fields as the body, in their order; a JSON null goes as null. */
        fun buildParams(request: JSONObject): Map<String, Any?> {
            // LinkedHashMap keeps the request's key order. buildHeaders signs the Gson form of
            // this same map, so a body built another way or in another order will not match.
            val params = LinkedHashMap<String, Any?>()
            for (key in request.keys()) {
                val value = request.opt(key)
                // Without this, JSONObject.NULL would go into the map as an object rather than as
                // null.
                params[key] = if (value == JSONObject.NULL) null else value
            }
            return params
        }

        /** The common client and user parameters, signed over the body that buildParams gives. */
        fun buildHeaders(request: JSONObject): Map<String, String> =
            ParamGenerator.getInstance()
                .withCommonParams()
                .addUserParams()
                .build(Gson().toJson(buildParams(request)))
    }
}
