/*
 * Sends commands to the native module registered as KKKgModule, building JsonObject2 payloads for
 * play-bar visibility, page slide control, opening native pages and PAG load queries. getSkinColor
 * and getPagLoaded pass true as toNative's final flag, and getSkinColor reads the returned value
 * directly and normalizes it to a Long.
 */
package app.jalderel.module

import app.json.JsonObject2
import app.theme.color.KinColorType
import com.tencent.kuikly.core.module.Module

class KgModule : Module() {

    override fun moduleName(): String = "KKKgModule"

    fun hidePlayBar(show: Boolean) {
        val params = JsonObject2()
        params.put("playbar_show", show)
        toNative(
            false,
            "hide_play_bar",
            params.toString(),
            null,
            false
        )
    }

    fun setPageSlideEnable(slideEnable: Boolean) {
        val params = JsonObject2()
        params.put("slide_enable", slideEnable)
        toNative(
            false,
            "controlPageSlide",
            params.toString(),
            null,
            false
        )
    }

    fun getSkinColor(
        colorType: KinColorType,
        skinAlpha: Float
    ): Long {
        val params = JsonObject2()
        // The enum ordinal is sent, so reordering KinColorType constants changes the skinType
        // value native receives.
        params.put("skinType", colorType.ordinal)
        params.put("skinAlpha", skinAlpha)
        val skinColor = toNative(
            false,
            "getSkinColor",
            params.toString(),
            null,
            true
        ).value
        // A Double is truncated, for example 4.294967295E9 becomes 4294967295, a Long passes
        // through, and any other type, including null, yields 0.
        return when (skinColor) {
            is Double -> skinColor.toLong()
            is Long -> skinColor
            else -> 0L
        }
    }

    /**
     * @param page 页面协议
     * @param params 原生页面需要的参数
     */
    fun openNativePage(
        page: String,
        params: JsonObject2? = null,
        fromPage: String = "",
        callback: ((JsonObject2) -> Unit)? = null
    ) {
        // An empty page skips the native call and reports code -1 with message key ms to the
        // callback instead.
        if (page.isEmpty()) {
            reportInvalidParams(callback)
            return
        }
        val actualParams = JsonObject2()
        actualParams.put("page", page)
        actualParams.put("fromPage", fromPage)
        actualParams.put("params", params)
        toNative(
            false,
            "openNativePage",
            actualParams.toString(),
            callback,
            false
        )
    }

    /**
     * 获取PAG是否loaded
     */
    fun getPagLoaded(cb: (JsonObject2) -> Unit) {
        toNative(
            false,
            "getPagLoaded",
            null,
            cb,
            true
        )
    }

    private fun reportInvalidParams(callback: ((JsonObject2) -> Unit)?) {
        val json = JsonObject2()
        json.put("code", -1)
        json.put("ms", "Invalid parameters")
        callback?.invoke(json)
    }
}
