/*
 * Turns a request into a Call that can later be enqueued.
 */
package com.lordaren.fireeye.cosupload.chainlib

interface Client<Req : Request, Resp : Response> {
    fun newCall(request: Req): Call<Req, Resp>
}
