/*
 * Single upload client. On first use it registers itself with ChainPlatform as the client for
 * every request and response class pair, so the lookup in CosRequestManager.executeRequest
 * resolves back to this object. with() is the entry point: it triggers that registration and
 * returns a new manager for building a request. RealClient receives its interceptor list from
 * interceptors().
 */
package com.lordaren.fireeye.cosupload

import android.content.Context

import androidx.annotation.Keep

import com.lordaren.fireeye.cosupload.chainlib.ChainPlatform
import com.lordaren.fireeye.cosupload.chainlib.Client
import com.lordaren.fireeye.cosupload.chainlib.Request
import com.lordaren.fireeye.cosupload.chainlib.Response
import com.lordaren.fireeye.cosupload.chainlib.internal.RealClient
import com.lordaren.fireeye.cosupload.internal.CosRequest
import com.lordaren.fireeye.cosupload.internal.interceptor.ClearInterceptor
import com.lordaren.fireeye.cosupload.internal.interceptor.ConfigInterceptor
import com.lordaren.fireeye.cosupload.internal.interceptor.TrafficInterceptor
import com.lordaren.fireeye.cosupload.internal.interceptor.XmlUploadInterceptor
import com.lordaren.fireeye.lib.base.cosupload.CosUpload as BusinessCosUpload

@Keep
@Suppress(
    "unchecked_cast",
    "RemoveRedundantQualifierName"
)
object CosUpload : RealClient<CosRequest, CosResponse>() {

    init {
        // Runs only once the object is first touched, for example through with().
        ChainPlatform.get().setup(object : ChainPlatform.ClientFactory {
            override fun <Req : Request, Resp : Response> client(
                classOfReq: Class<*>,
                classOfResp: Class<*>
            ): Client<Req, Resp> {
                //本框架中Client就是CosUpload本身
                return CosUpload as Client<Req, Resp>
            }

        })
    }

    /**
     * Read once when the object is initialised, unlike getConfig, which reads
     * BusinessCosUpload.config on each call.
     */
    private val config: BusinessCosUpload.Config = BusinessCosUpload.config

    @JvmStatic
    fun getConfig(): BusinessCosUpload.Config {
        return BusinessCosUpload.config
    }

    @JvmStatic
    fun with(context: Context): CosRequestManager = CosRequestManager(context)

    override fun interceptors(): List<com.lordaren.fireeye.cosupload.chainlib.Interceptor<CosRequest, CosResponse>> {
        // Builds a new list on every call, ordered clear, traffic, config, then XML upload.
        val list =
            mutableListOf<com.lordaren.fireeye.cosupload.chainlib.Interceptor<CosRequest, CosResponse>>()
        list.add(ClearInterceptor())
        list.add(TrafficInterceptor())
        list.add(ConfigInterceptor())
        list.add(XmlUploadInterceptor())
        return list
    }
}
