/*
 * Each RealChain marks one position in the interceptor list, and proceed calls that interceptor
 * with a new chain one index further on, so the interceptors nest. For example, with interceptors
 * A and B, chain 0 calls A with chain 1, and chain 1 calls B with chain 2. If B also proceeds,
 * chain 2 throws because index 2 equals the size.
 */
package com.lordaren.fireeye.cosupload.chainlib.internal

import com.lordaren.fireeye.cosupload.CosUploadException
import com.lordaren.fireeye.cosupload.chainlib.Interceptor
import com.lordaren.fireeye.cosupload.chainlib.Request
import com.lordaren.fireeye.cosupload.chainlib.Response
import kotlin.jvm.Throws

open class RealChain<Req : Request, Resp : Response>(val request: Req,
                                                     val interceptors: List<Interceptor<Req, Resp>>,
                                                     val index: Int)
    : Interceptor.Chain<Req, Resp> {

    /**
     * Counts proceed calls on this chain, and the parent chain reads it after intercept returns.
     */
    private var calls: Int = 0

    @Throws(CosUploadException.InnerException::class, InterruptedException::class)
    override fun proceed(request: Req): Resp {
        if (index >= interceptors.size)
            throw CosUploadException.InnerException("Index exceed, interceptors size is ${interceptors.size}, current index is $index")

        calls++
        val interceptor = interceptors[index]
        // A fresh chain per step carries the possibly replaced request and its own counter.
        val chain = RealChain(request, interceptors, index + 1)
        val response = interceptor.intercept(chain)
        when {
            // Checked only after intercept returns, so a second proceed still runs every later
            // interceptor before the error is raised.
            chain.calls > 1 ->
                throw CosUploadException.InnerException("${interceptor} must call proceed() only once")
        }
        return response
    }

    override fun request() = request
}
