/*
 * Builds a request from the inherited setters and hands it, through enqueue, to the client
 * registered with ChainPlatform. Success and failure both reach the caller through the same
 * listener callback, so the caller checks isSuccess rather than catching exceptions.
 */
package com.lordaren.fireeye.cosupload

import android.content.Context

import com.lordaren.fireeye.cosupload.chainlib.Call
import com.lordaren.fireeye.cosupload.chainlib.Callback
import com.lordaren.fireeye.cosupload.chainlib.ChainPlatform
import com.lordaren.fireeye.cosupload.chainlib.Response
import com.lordaren.fireeye.cosupload.internal.CosRequest

class CosRequestManager(context: Context) : CosRequestBuilder<CosRequestManager>(context) {

    private fun executeRequest(request: CosRequest) {
        ChainPlatform.get()
            .client<CosRequest, CosResponse>(CosRequest::class.java, CosResponse::class.java)//拿到真正的Client
            .newCall(request)//构建一个Call
            .enqueue(object : Callback<CosRequest, CosResponse> {
                override fun onResponse(call: Call<CosRequest, CosResponse>, response: Response) {
                    val listener = request.listener
                    // Casts the generic Response back; the client is requested for CosResponse, so
                    // any other type would throw ClassCastException.
                    listener?.onResponse(response as CosResponse)
                }

                override fun onFailure(call: Call<CosRequest, CosResponse>, ex: Exception) {
                    val listener = request.listener
                    // A failure is wrapped as a response carrying the exception, so isSuccess
                    // returns false for it.
                    listener?.onResponse(CosResponse.Builder().error(ex).build())
                }

            })
    }

    fun upload() {
        // Throws before anything is enqueued if the file, target or auth is missing.
        val build = build()
        executeRequest(build)
    }

}
