/*
 * Kuikly module bound to KKUserModule. getUserInfo calls the native method through
 * BridgeCalls.callMethodForResult and wraps the returned string in a JsonObject2.
 */
package app.jalderel.module

import app.json.JsonObject2
import app.media.util.BridgeCalls

import com.tencent.kuikly.core.module.Module

class UserModule : Module() {
    override fun moduleName(): String {
        return "KKUserModule"
    }

    fun getUserInfo(): JsonObject2 {
        val json = BridgeCalls.callMethodForResult(
            this,
            "getUserInfo",
            null,
            null
        )
        return JsonObject2(json)
    }

    companion object
}
