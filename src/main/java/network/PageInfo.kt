/*
 * Immutable page description whose six private values are read only by toJson, which writes them
 * under snake_case keys, and by toString.
 */
package network

import androidx.compose.runtime.internal.StabilityInferred
import app.json.JsonObject2

@StabilityInferred(parameters = 1)
class PageInfo(
    private val pageName: String,
    private val router: String,
    private val pageType: String,
    private val containerUuid: String,
    private val animated: Boolean,
    private val params: String,
) {

    /**
     * Empty companion so extension functions can target PageInfo.Companion.
     */
    companion object

    fun toJson(): JsonObject2 {
        val json = JsonObject2()
        json.s("page_name", pageName)
        json.s("page_type", pageType)
        json.s("router", router)
        // containerUuid goes out under k_container_uuid, not container_uuid.
        json.s("k_container_uuid", containerUuid)
        json.t("animated", animated)
        json.s("params", params)
        return json
    }

    override fun toString(): String {
        return "{'router': '$router, pageName': '$pageName, pageType': '$pageType, containerUuid': '$containerUuid, params': '$params}"
    }
}
