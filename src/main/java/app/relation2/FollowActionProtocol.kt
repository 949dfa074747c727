package app.relation2

import apm.tracer.ServerResponseTracer
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zaltatro.common.apm.ApmDataEnum
import com.zaltatro.common.config.ConfigKey
import org.json.JSONObject
import retrofit2.p_2

class FollowActionProtocol(
    key: ConfigKey?,
    private val path: String,
) : RelationActionProtocol(
    key = key,
    path = path,
) {

    /**
     * Enables flag j on the builder for follow-style actions only.
     */
    override fun newRetrofitBuilder(gson: Gson): p_2.b_2 =
        super.newRetrofitBuilder(gson).j(true)

    override fun getApmRequest(request: JSONObject): ServerResponseTracer<JsonElement>? {
        // Only the exact follow path is traced; every other path falls back to the parent's
        // tracer, null by default.
        if (path == "/v2/relation/follow") {
            return ServerResponseTracer<JsonElement>(ApmDataEnum.PULU_APM_ACTION_FOLLOW_SUCS).apply {
                // The tracer records the same URL candidates the request uses.
                setInterfaceUrlFromArray(getParamNames())
            }
        }
        return super.getApmRequest(request)
    }
}
