/*
 * Uploads UV report bytes to a fixed endpoint through ReporterUpload and reports the reply to an
 * optional IUVReportCallback. dealResp checks, in order, for a transport error, HTTP 200 and a
 * non-empty body, then decodes a ResponsePkg whose result must be 0. No response headers are
 * checked here. When cmd is 511, the nested sBuffer is decoded into an RqdStrategy and passed to
 * onSuccess; any other cmd succeeds with null, so callers have to accept a null strategy.
 */
package com.lordaren.fireeye.lib.base.report.upload

import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.protocol.ProtocolHelper
import com.lordaren.fireeye.lib.base.protocol.fireeye.ResponsePkg
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy
import com.lordaren.fireeye.lib.base.report.uv.IUVReportCallback
import java.net.HttpURLConnection

internal class PerfUVReportUpload : ReporterUpload {

    companion object {
        private const val url = "https://upload.example/api/v1/crash"

        private const val TAG = "PerfUVReportUpload"
    }

    private val callback: IUVReportCallback?

    constructor(byteArray: ByteArray?, callback: IUVReportCallback?):
            super(PerfUVReportUpload.url, byteArray) {

        this.callback = callback
    }

    override fun dealResp(headers: Map<String, String>?,
                          data: ByteArray?,
                          respCode: Int?,
                          err: Throwable?) {

        if (err != null) {
            callback?.onFailure(respCode, null, err)
            return
        }

        // A non-200 reply passes null for both the message and the error, so the callback only
        // sees the code.
        if (respCode == null || respCode != HttpURLConnection.HTTP_OK) {
            callback?.onFailure(respCode, null, null)
            return
        }

        if (data == null || data.isEmpty()) {
            callback?.onFailure(respCode, "response body is null or empty", null)
            return
        }

        // Decoding can throw, and any throwable from either decode ends up in the catch as
        // onFailure carrying the exception.
        try {
            val resp = ProtocolHelper.decode2JceStruct(data, ResponsePkg::class.java)
            if (resp == null || resp.result != 0) {
                callback?.onFailure(respCode, "decode to ResponsePkg failed", null)
                return
            }

            // Command 511 carries a strategy payload in sBuffer
            if (resp.cmd == 511) {
                val sBuffer = resp.sBuffer

                // A 511 reply without a payload counts as a failure, not as success with null.
                if (sBuffer == null) {
                    callback?.onFailure(respCode, "sBuffer is null", null)
                    return
                }

                val rqdStrategy = ProtocolHelper.decode2JceStruct(sBuffer, RqdStrategy::class.java)
                if (rqdStrategy == null) {
                    callback?.onFailure(respCode, "decode to RqdStrategy failed", null)
                    return
                }

                callback?.onSuccess(rqdStrategy)
            } else {
                // Any command other than 511 carries no strategy, so success is reported with
                // null.
                callback?.onSuccess(null)
            }
        } catch (e: Throwable) {
            FireEyeLog.e(TAG, "[dealResp] err=", e)

            callback?.onFailure(respCode, null, e)
        }
    }

}
