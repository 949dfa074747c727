/*
 * Receives either the exception or the response once a call finishes.
 */
package com.lordaren.fireeye.cosupload.chainlib

interface Callback<Req : Request, Resp : Response> {
    fun onFailure(call: Call<Req, Resp>, exception: Exception)
    fun onResponse(call: Call<Req, Resp>, response: Response)
}
