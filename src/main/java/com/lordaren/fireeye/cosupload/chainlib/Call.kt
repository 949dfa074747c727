/*
 * Exposes the request a call carries and lets callers enqueue it with a Callback.
 */
package com.lordaren.fireeye.cosupload.chainlib

interface Call<Req : Request, Resp : Response> {
    fun request(): Req

    fun enqueue(callback: Callback<Req, Resp>)
}
