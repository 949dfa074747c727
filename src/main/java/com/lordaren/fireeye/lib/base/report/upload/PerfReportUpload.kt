/*
 * Sends a performance report body to a fixed upload endpoint and turns the reply into a success or
 * failure on an optional callback, always tagged with the report's dbId. ReporterUpload's request
 * or run posts the bytes, then calls dealResp with the response headers, the unzipped body, the
 * HTTP code or an error. dealResp runs its checks in a fixed order: transport error, HTTP 200, the
 * version header, a zero status header, a non-empty body, and a decoded PerfResponsePkg whose
 * result is 0. The first check that fails ends with onFailure, and only a reply that passes all of
 * them reaches onSuccess.
 */
package com.lordaren.fireeye.lib.base.report.upload

import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.protocol.ProtocolHelper
import com.lordaren.fireeye.lib.base.protocol.fireeye.PerfResponsePkg
import com.lordaren.fireeye.lib.base.report.IReporter
import com.lordaren.fireeye.lib.base.report.ReportData
import java.net.HttpURLConnection

internal class PerfReportUpload : ReporterUpload {

    companion object {
        private const val url = "https://upload.example/api/v1/perf"

        private const val TAG = "PerfReportUpload"
    }

    /**
     * When this is null, every outcome is dropped silently, because each call goes through the
     * safe-call operator.
     */
    private val callback: IReporter.ReportCallback?

    private val reportData: ReportData

    constructor(byteArray: ByteArray?, reportData: ReportData,
                callback: IReporter.ReportCallback?):
            super(PerfReportUpload.url, byteArray) {

        this.callback = callback
        this.reportData = reportData
    }

    /**
     * Looks up lowercase "status" first and falls back to "Status". The method is true only when
     * the value parses to 0, so {"Status":"0"} passes, {"status":"1"} fails and a missing header
     * fails. A non-numeric value makes toInt throw, and that exception is caught in dealResp.
     */
    private fun isServerDealSuc(headers: Map<String, String>?): Boolean {

        var statusCode: Int? = null
        if (headers != null &&
            headers.containsKey("status")) {
            statusCode = headers["status"]?.toInt()
        } else if (headers != null &&
            headers.containsKey("Status")) {
            statusCode = headers["Status"]?.toInt()
        }

        return statusCode != null && statusCode == 0
    }

    /**
     * Passes only when a Fireeye-Version header exists and its value contains "fireeye" in any
     * letter case, so "FireEye/1.0" passes. A null or empty map fails without logging anything.
     */
    private fun verifyHeaders(headers: Map<String, String>?): Boolean {

        if (headers.isNullOrEmpty()) {
            return false
        }

        if (!headers.containsKey("Fireeye-Version")) {
            FireEyeLog.e(TAG, "[verifyHeaders] Header does not contain 'FireEye-Version'")
            return false
        }

        val fireEyeVer = headers["Fireeye-Version"]
        if (fireEyeVer?.lowercase()?.contains("fireeye") == true) {
            return true
        }

        FireEyeLog.e(TAG, "[verifyHeaders] header[\"FireEye-Version\"]=${headers["FireEye-Version"]}")

        return false
    }

    override fun dealResp(headers: Map<String, String>?,
                          data: ByteArray?,
                          respCode: Int?, err: Throwable?) {

        // A transport error is passed through unchanged, with no message.
        if (err != null) {
            callback?.onFailure(respCode, null, reportData.dbId, err)
            return
        }

        if (respCode == null || respCode != HttpURLConnection.HTTP_OK) {
            callback?.onFailure(respCode, null, reportData.dbId, err)
            return
        }

        // The checks below can throw while parsing the status or decoding the body, so this try
        // turns any such exception into onFailure instead of letting it escape into request.
        try {
            if (!verifyHeaders(headers)) {
                callback?.onFailure(respCode, "check header failed",
                    reportData.dbId, null)

                return
            }

            if (!isServerDealSuc(headers)) {
                callback?.onFailure(respCode, "check Status failed",
                    reportData.dbId, null)

                return
            }

            if (data == null || data.isEmpty()) {
                callback?.onFailure(respCode, "response body is null or empty",
                    reportData.dbId, null)

                return
            }

            // A body that cannot be decoded and a decoded reply with a nonzero result get the same
            // failure message.
            val resp = ProtocolHelper.decode2JceStruct(data, PerfResponsePkg::class.java)
            if (resp == null || resp.result != 0) {
                callback?.onFailure(respCode, "decode to PerfResponsePkg failed",
                    reportData.dbId, null)

                return
            }

            callback?.onSuccess(reportData.dbId)
        } catch (e: Throwable) {
            FireEyeLog.e(TAG, "[dealResp] err=", e)

            callback?.onFailure(respCode, null, reportData.dbId, e)
        }
    }
}
