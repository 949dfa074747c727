/*
 * Gates uploads. It stops the chain with an error response when uploading is disabled in config or
 * the device is not on Wi-Fi; otherwise it passes the request on untouched.
 */
package com.lordaren.fireeye.cosupload.internal.interceptor

import com.lordaren.fireeye.cosupload.CosResponse
import com.lordaren.fireeye.cosupload.CosUpload
import com.lordaren.fireeye.cosupload.CosUploadException
import com.lordaren.fireeye.cosupload.chainlib.Interceptor
import com.lordaren.fireeye.cosupload.internal.CosRequest
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.util.NetworkUtil

internal class TrafficInterceptor : CosInterceptor {

    companion object {
        const val TAG = "CosUpload#TrafficInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain<CosRequest, CosResponse>): CosResponse {
        val request = chain.request()
        return when {
            // Checked before the network, so a disabled config reports ConfigException even when
            // the device is off Wi-Fi.
            !globalEnable() -> {
                FireEyeLog.i(TAG, "CosUpload disable")
                // Returning without calling proceed means no later interceptor runs, so no upload
                // happens.
                CosResponse.Builder().error(CosUploadException.ConfigException("CosUpload disable"))
                    .build()
            }

            !NetworkUtil.isWifiNetwork(request.context) -> {
                FireEyeLog.i(TAG, "Wifi is not available")
                CosResponse.Builder().error(CosUploadException.NetWorkException("Wifi is not available"))
                    .build()
            }

            else -> {
                chain.proceed(chain.request())
            }
        }
    }

    private fun globalEnable(): Boolean {
        return CosUpload.getConfig().enable
    }
}
