/*
 * Same relation-service request setup as the APM variant, but built on BaseResponseProtocol with
 * no tracer hooks. URLs come from the config key with the gateway plus path as the fallback, and
 * bodies are parsed with Gson into responseCls. Params and headers are copied into
 * insertion-ordered maps.
 */
package app.relation2

import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.network.Utils
import com.zalnelor.common.protocol.base.BaseResponseProtocol
import com.zalnelor.common.protocol.entity.IServerResponse
import okhttp3.ResponseBody
import org.json.JSONObject
import rx.Observable
import java.io.IOException
import java.util.LinkedHashMap

abstract class BaseRelationResponseProtocol<Response>(
    private val responseCls: Class<out IServerResponse<Response>>,
    private val configKey: ConfigKey?,
    private val path: String,
) : BaseResponseProtocol<JSONObject, Response>(responseCls) {

    /**
     * Open so subclasses can wrap or replace the call; by default it hands the request straight to
     * requestResponse.
     */
    open fun postRequest(request: JSONObject): Observable<IServerResponse<Response>> = requestResponse(request)

    override fun getParamNames(): Array<String> {
        return Utils.getUrlsOrDefault(configKey, "https://gateway.example/relationuser$path")
    }

    override fun call(responseBody: ResponseBody): IServerResponse<Response>? {
        return try {
            // A read failure on the body returns null instead of throwing.
            getGson().fromJson(responseBody.string(), responseCls) as IServerResponse<Response>
        } catch (_: IOException) {
            null
        }
    }

    override fun buildParams(request: JSONObject): MutableMap<String, Any?> =
        LinkedHashMap(KotlinResultHelper.Params.buildParams(request))

    override fun buildHeaders(request: JSONObject, params: MutableMap<String, Any?>?): MutableMap<String, String> =
        LinkedHashMap(KotlinResultHelper.Params.buildHeaders(request))
}
