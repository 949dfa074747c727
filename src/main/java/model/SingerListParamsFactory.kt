package model

import app.json.JsonObject2
import gateway.env.GatewayConfig

/** The request of one page of the singer list. */
object SingerListParamsFactory {

    fun create(page: Int, pageSize: Int): SingerListParams = SingerListParams(page, pageSize)

    class SingerListParams(val page: Int, val pageSize: Int) {
        /** The gateway's request params: page and page size in the url, no post body. */
        fun toParams(): String = GatewayConfig.buildRequestParams(
            JsonObject2().apply {
                put("page", page)
                // The gateway key is all lower case, pagesize, unlike the property.
                put("pagesize", pageSize)
            },
            ""
        )
    }
}
