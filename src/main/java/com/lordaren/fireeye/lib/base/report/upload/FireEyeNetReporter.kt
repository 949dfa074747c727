package com.lordaren.fireeye.lib.base.report.upload

import android.os.Handler
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.protocol.ProtocolHelper
import com.lordaren.fireeye.lib.base.protocol.fireeye.PerformanceUpload
import com.lordaren.fireeye.lib.base.protocol.fireeye.PerformanceUploadPkg
import com.lordaren.fireeye.lib.base.report.IReporter
import com.lordaren.fireeye.lib.base.report.ReportData

/**
 * Sends reports to FireEye's server: each ReportData fills a PerformanceUpload, the package goes in
 * a request envelope (command 830), and PerfReportUpload posts it on the reporter's thread.
 */
internal class FireEyeNetReporter(private val handler: Handler) : IReporter {

    companion object {
        const val CMD_PERF_UPLOAD = 830
    }

    private fun encode(dataList: List<ReportData>): ByteArray? {
        val app = Global.app ?: return null
        val pkg = PerformanceUploadPkg()
        for (data in dataList) {
            val upload = PerformanceUpload()
            ReportData.fillPerformanceUpload(app, upload, data)
            // Set after the fill, so Global.comInfo's app id and version are the ones sent.
            upload.appId = Global.comInfo.appId
            upload.appVersion = Global.comInfo.appVersion
            pkg.list.add(upload)
        }
        // The body is encoded twice: first the package to JSON bytes, then the envelope holding
        // those bytes in sBuffer.
        val body = ProtocolHelper.encodeJceStruct(pkg) ?: return null
        val req = ProtocolHelper.encode2RequestPkg(app, CMD_PERF_UPLOAD, body) ?: return null
        return ProtocolHelper.encodeJceStruct(req)
    }

    override fun reportNow(data: ReportData, callback: IReporter.ReportCallback?): Boolean =
        reportNow(listOf(data), data, callback)

    override fun reportNow(dataList: List<ReportData>, callback: IReporter.ReportCallback?): Boolean =
        reportNow(dataList, dataList.firstOrNull() ?: ReportData(), callback)

    private fun reportNow(dataList: List<ReportData>, tag: ReportData,
                          callback: IReporter.ReportCallback?): Boolean {
        // Encoding failures reach the callback at once, on the caller's thread. Sending happens
        // later on the handler's thread, so true means only that it was posted.
        val bytes = try {
            encode(dataList)
        } catch (t: Throwable) {
            callback?.onFailure(null, "encode failed", tag.dbId, t)
            return false
        }
        if (bytes == null) {
            callback?.onFailure(null, "encode failed", tag.dbId, null)
            return false
        }
        handler.post(PerfReportUpload(bytes, tag, callback))
        return true
    }
}
