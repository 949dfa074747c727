/*
 * Base for concrete clients, where subclasses supply the ordered interceptor list and each new
 * call reads that list when it executes.
 */
package com.lordaren.fireeye.cosupload.chainlib.internal

import com.lordaren.fireeye.cosupload.chainlib.Call
import com.lordaren.fireeye.cosupload.chainlib.Client
import com.lordaren.fireeye.cosupload.chainlib.Interceptor
import com.lordaren.fireeye.cosupload.chainlib.Request
import com.lordaren.fireeye.cosupload.chainlib.Response

abstract class RealClient<Req : Request, Resp : Response> : Client<Req, Resp> {
    abstract fun interceptors(): List<Interceptor<Req, Resp>>

    override fun newCall(request: Req): Call<Req, Resp> = RealCall(request, this)
}
