/*
 * Runs one request through its client's interceptor list on the shared executor and reports the
 * outcome. enqueue stores the callback and queues this call on RealExecutor, which later invokes
 * run and then execute. execute starts a RealChain at index zero and hands the response or the
 * thrown exception to the stored callback.
 */
package com.lordaren.fireeye.cosupload.chainlib.internal

import com.lordaren.fireeye.cosupload.CosUploadException
import com.lordaren.fireeye.cosupload.chainlib.Call
import com.lordaren.fireeye.cosupload.chainlib.Callback
import com.lordaren.fireeye.cosupload.chainlib.ChainPlatform
import com.lordaren.fireeye.cosupload.chainlib.Request
import com.lordaren.fireeye.cosupload.chainlib.Response
import kotlin.jvm.Throws

class RealCall<Req : Request, Resp : Response>(val request: Req,
                                               val client: RealClient<Req, Resp>)
    : NamedRunnable("request#${request}"), Call<Req, Resp> {

    /**
     * Set only by enqueue, so if execute runs without it the result is dropped silently.
     */
    var callback: Callback<Req, Resp>? = null
        private set

    @Throws(CosUploadException.InnerException::class, InterruptedException::class)
    private fun getResponseWithInterceptorChain(): Resp {
        val interceptors = client.interceptors()
        return RealChain(request, interceptors, 0).proceed(request)
    }

    override fun request(): Req {
        return request
    }

    override fun enqueue(callback: Callback<Req, Resp>) {
        this.callback = callback
        // The unchecked cast fits Executor's signature, and RealExecutor casts it back to
        // RealCall.
        ChainPlatform.get().executor.enqueue(this as Call<Request, Response>)
    }

    override fun execute() {
        // Any Exception from the chain, InnerException and InterruptedException included, goes to
        // onFailure and leaves response null, so onResponse is skipped.
        val response = try {
            getResponseWithInterceptorChain()
        } catch (e: Exception) {
            callback?.onFailure(this, e)
            null
        }
        // Together with the catch above, at most one of onFailure and onResponse fires per
        // execute.
        response?.let { callback?.onResponse(this, it) }
    }
}
