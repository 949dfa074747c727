/*
 * Relation action call that adds eager Retrofit validation and, for the plain follow endpoint
 * alone, an APM tracer. Every other path falls back to the parent's createTracer.
 */
package app.relation2

import apm.tracer.ServerResponseTracer
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zaltatro.common.apm.ApmDataEnum
import com.zaltatro.common.config.ConfigKey
import org.json.JSONObject
import retrofit2.Retrofit

class FollowActionProtocol(
    key: ConfigKey?,
    private val path: String,
) : RelationActionProtocol(
    key = key,
    path = path,
) {

    /**
     * Enables validateEagerly on the builder for follow-style actions only.
     */
    override fun newRetrofitBuilder(gson: Gson): Retrofit.Builder =
        super.newRetrofitBuilder(gson).validateEagerly(true)

    override fun createTracer(request: JSONObject): ServerResponseTracer<JsonElement>? {
        // Exact string match: a different version or a trailing slash on the path gets no tracer
        // from this branch.
        if (path == "/v2/relation/follow") {
            return ServerResponseTracer<JsonElement>(ApmDataEnum.PULU_APM_ACTION_FOLLOW_SUCS).apply {
                // The tracer is tagged with the same URL list the request itself uses.
                setInterfaceUrlFromArray(getParamNames())
            }
        }
        return super.createTracer(request)
    }
}
