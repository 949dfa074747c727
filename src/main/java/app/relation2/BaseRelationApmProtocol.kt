/*
 * Base for relation-service calls that send a JSONObject and parse the reply with Gson into a
 * fixed IServerResponse class. Params and headers are both built from the request alone, and the
 * target URLs come from the config key with the gateway address plus path as the fallback.
 * createTracer yields no tracer here, so a subclass that wants APM tracing must override it.
 */
package app.relation2

import apm.tracer.ServerResponseTracer
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.network.Utils
import com.zalnelor.common.protocol.entity.IServerResponse
import protocol.TracedResponseProtocol
import okhttp3.ResponseBody
import org.json.JSONObject
import rx.Observable
import java.io.IOException
import java.util.LinkedHashMap

abstract class BaseRelationApmProtocol<Response>(
    private val responseCls: Class<out IServerResponse<Response>>,
    private val configKey: ConfigKey?,
    private val path: String,
) : TracedResponseProtocol<JSONObject, Response, ServerResponseTracer<Response>>(responseCls) {

    override fun getParamNames(): Array<String> {
        // The path is appended directly, so it must start with a slash.
        return Utils.getUrlsOrDefault(configKey, "https://gateway.example/relationuser$path")
    }

    override fun call(responseBody: ResponseBody): IServerResponse<Response>? {
        return try {
            // A failure while reading the body gives null rather than an error, and the cast is
            // unchecked, so responseCls must really parse into IServerResponse of Response.
            getGson().fromJson(responseBody.string(), responseCls) as IServerResponse<Response>
        } catch (_: IOException) {
            null
        }
    }

    override fun createTracer(request: JSONObject): ServerResponseTracer<Response>? = null

    /**
     * Copying into a LinkedHashMap keeps the helper's key order and gives the base class a map it
     * can change.
     */
    override fun buildParams(request: JSONObject): MutableMap<String, Any?> =
        LinkedHashMap(KotlinResultHelper.Params.buildParams(request))

    override fun buildHeaders(request: JSONObject, params: MutableMap<String, Any?>?): MutableMap<String, String> =
        LinkedHashMap(KotlinResultHelper.Params.buildHeaders(request))

    /**
     * The tracer is not passed to requestResponse; tracing is left to the base protocol.
     */
    override fun doExecute(
        request: JSONObject,
        tracer: ServerResponseTracer<Response>?
    ): Observable<IServerResponse<Response>?> = requestResponse(request)
}
