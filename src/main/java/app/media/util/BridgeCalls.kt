package app.media.util

import app.json.JsonObject2
import com.tencent.kuikly.core.module.Module

/**
 * The page-side modules' calls to their native module: the params go as JSON text, a reply comes to
 * the callback once.
 */
object BridgeCalls {

    /**
     * Null params are sent as null, not as an empty object.
     */
    fun callMethod(module: Module, method: String, params: JsonObject2?, callback: ((JsonObject2) -> Unit)?) {
        // The last argument asks for no direct result; a reply comes only through the callback.
        module.toNative(false, method, params?.toString(), callback, false)
    }

    /** The native method's direct result as text ("" for none). */
    fun callMethodForResult(module: Module, method: String, params: JsonObject2?, callback: ((JsonObject2) -> Unit)?): String =
        module.toNative(false, method, params?.toString(), callback, true).toString()
}
