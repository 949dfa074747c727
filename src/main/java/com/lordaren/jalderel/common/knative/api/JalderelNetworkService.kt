/*
 * Network contract with a JSON response type, success and error callbacks, and defaults that
 * report a usable non-Wi-Fi network.
 */
package com.lordaren.jalderel.common.knative.api

import org.json.JSONObject

interface JalderelNetworkService {

    data class NetworkJsonRsp(
        val code: Int?,
        val msg: String?,
        val data: String?
    ) {
        /**
         * Success means code is exactly 0; a null code, as in NetworkJsonRsp(null, "ok", "{}"),
         * counts as failure.
         */
        fun isSuccess(): Boolean {
            return code != null && code == 0
        }
    }

    interface NetworkCallback {
        fun onSuccess(rsp: NetworkJsonRsp)

        fun onError(rsp: NetworkJsonRsp)
    }

    fun isNetWorkValid(): Boolean {
        return true
    }

    fun isWifiNetwork(): Boolean {
        return false
    }

    /**
     * The default body sends nothing and never invokes the callback, so an implementation must
     * override it for any request to happen.
     */
    fun jsonModuleRequest(
        module: String,
        method: String,
        url: String,
        timeout: Int,
        params: JSONObject?,
        callback: NetworkCallback?
    ) {
    }
}
