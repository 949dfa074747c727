/*
 * Wraps calls to the native module registered as HRBridgeModule. Every public method goes through
 * one of two private helpers. callNative makes a call with an optional JSON payload and callback.
 * callNativeForResult passes true as the final toNative flag and returns the call's result
 * converted with toString. The public methods only build payloads from JsonObject2, PageInfo or
 * RouterParams and choose the native method name.
 */
package app.jalderel.module

import app.json.JsonException
import app.json.JsonObject2
import com.tencent.kuikly.core.module.Module
import network.PageInfo
import network.RouterParams

class HrBridgeModule : Module() {

    companion object {}

    override fun moduleName(): String = "HRBridgeModule"

    private fun callNative(method: String, params: JsonObject2? = null, callback: ((JsonObject2) -> Unit)? = null) {
        toNative(
            false,
            method,
            params?.toString(),
            callback,
            false
        )
    }

    /**
     * Returns the toNative result as text, and formatDate and getAppInfo hand that string to their
     * callers.
     */
    private fun callNativeForResult(method: String, params: JsonObject2? = null, callback: ((JsonObject2) -> Unit)? = null): String =
        toNative(
            false,
            method,
            params?.toString(),
            callback,
            true
        ).toString()

    /**
     * Sends the style's value field, not its name.
     */
    fun setStatusBarStyle(style: ContentStyle) = callNative(
        method = "setStatusBarStyle",
        params = JsonObject2().apply {
            put("style", style.value)
        }
    )

    /**
     * Defaults to a standalone, animated close with an empty container id and empty params, and
     * PageInfo.toJson packs all six values.
     */
    fun closePage(
        pageName: String,
        router: String,
        pageType: String = "standalone",
        containerUuid: String = "",
        animated: Boolean = true,
        params: String = ""
    ) = callNative(
        method = "closePage",
        params = PageInfo(pageName, router, pageType, containerUuid, animated, params).toJson()
    )

    fun formatDate(timeStamp: Long, format: String): String = callNativeForResult(
        method = "dateFormatter",
        params = JsonObject2().apply {
            put("timeStamp", timeStamp)
            put("format", format)
        }
    )

    /**
     * Prefixes the name with fx_, so callMethod("share", ...) reaches native fx_share.
     */
    fun callMethod(
        methodName: String,
        params: JsonObject2?,
        callback: ((JsonObject2) -> Unit)?
    ) = callNative("fx_$methodName", params, callback)

    /**
     * Parses the returned text into a JsonObject2, and text that is not valid JSON surfaces as
     * JsonException.
     */
    @Throws(JsonException::class)
    fun getAppInfo(): JsonObject2 =
        JsonObject2(callNativeForResult(method = "getAppInfo"))

    fun hideLoading() = callNative(method = "hideLoading")

    fun openJalderel(info: RouterParams, callback: ((JsonObject2) -> Unit)? = null) = callNative(
        method = "openJalderel",
        params = info.toJson(),
        callback = callback
    )

    /** Opens the page [pageName] as [pageType] (e.g. "openHalf", a half-screen page). */
    fun openPage(pageName: String, pageType: String) = openJalderel(RouterParams().apply {
        this.pageName = pageName
        this.pageType = pageType
    })

    fun showLoading(content: String) = callNative(
        method = "showLoading",
        params = JsonObject2().apply {
            put("content", content)
        }
    )

    fun toast(content: String) = callNative(
        method = "toast",
        params = JsonObject2().apply {
            put("content", content)
        }
    )
}
