package com.zaltatro.jalderel.base.module

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.Module
import app.json.JsonObject2
import network.NetworkInfo2

/**
 * Native bridge module registered under the name returned by moduleName.
 */
class NetworkModule : Module() {

    override fun moduleName(): String {
        // Must match the module name the native side registers, or calls never reach it.
        return "KKNetworkModule"
    }

    /**
     * 通用网络请求.
     */
    fun requestJsonModule(networkInfo: NetworkInfo2, callback: ((JsonObject2?) -> Unit)?) {
        KLog.d("networkRequest", "jsonModuleRequest---------------------")
        // Sends the serialized request to the native method "jsonModuleRequest"; the callback
        // receives the parsed JSON reply, or null.
        toNative(
            false,
            "jsonModuleRequest",
            networkInfo.toJsonString(),
            callback,
            false
        )
    }

    /** The outcome of a request as a page reads it: its data, or an error type and message. */
    abstract class NetworkCallback<T> {
        abstract fun onSuccess(data: T?)

        abstract fun onFailure(errorType: Int?, msg: String?)
    }

    companion object
}
