/*
 * Holds one process-wide ChainPlatform with a replaceable ClientFactory, which builds typed
 * clients, and a shared RealExecutor, which runs queued calls. Until setup() installs a factory,
 * every client handed out makes calls that fail on enqueue with UnsupportedOperationException.
 * setup() therefore has to run before client() is asked for clients that work.
 */
package com.lordaren.fireeye.cosupload.chainlib

import com.lordaren.fireeye.cosupload.chainlib.internal.RealExecutor

class ChainPlatform private constructor() {
    companion object {
        private val instance = ChainPlatform()
        fun get() = instance
    }

    interface ClientFactory{
        fun <Req : Request, Resp : Response> client(classOfReq: Class<*>, classOfResp: Class<*>): Client<Req, Resp>
    }

    /**
     * The default factory ignores both class arguments, and its calls report failure at once on
     * the caller's thread without touching the executor.
     */
    private var clientFactory : ClientFactory = object : ClientFactory{
        override fun <Req : Request, Resp : Response> client(
            classOfReq: Class<*>,
            classOfResp: Class<*>
        ): Client<Req, Resp> = object : Client<Req, Resp>{
            override fun newCall(request: Req): Call<Req, Resp> =  object : Call<Req, Resp>{
                override fun request() = request
                override fun enqueue(callback: Callback<Req, Resp>) {
                    callback.onFailure(this, UnsupportedOperationException("forgot to call setup()?"))
                }
            }
        }
    }
    /**
     * Builds a new client from the current factory on every call, passing both class arguments
     * through unchanged.
     */
    fun <Req : Request, Resp : Response>client(classOfReq: Class<*>,
                                               classOfResp: Class<*>) : Client<Req, Resp> {
        return clientFactory.client(classOfReq, classOfResp)
    }

    /**
     * Affects only later client() calls, because clients already returned keep the factory they
     * were built from.
     */
    fun setup(clientFactory: ClientFactory) {
        this.clientFactory = clientFactory
    }

    //internal

    internal val executor = RealExecutor()
}
