/*
 * Defines one step of a request pipeline, which receives a Chain, may read or replace the request
 * and returns a response.
 */
package com.lordaren.fireeye.cosupload.chainlib

import com.lordaren.fireeye.cosupload.CosUploadException
import kotlin.jvm.Throws

interface Interceptor<Req : Request, Resp : Response> {
    @Throws(CosUploadException.InnerException::class, InterruptedException::class)
    fun intercept(chain: Chain<Req, Resp>): Resp

    /**
     * proceed hands the request to the next step, and RealChain throws InnerException when no step
     * remains or when one step proceeds more than once.
     */
    interface Chain<Req : Request, Resp : Response> {
        @Throws(CosUploadException.InnerException::class, InterruptedException::class)
        fun proceed(request: Req): Resp

        fun request():Req
    }
}
