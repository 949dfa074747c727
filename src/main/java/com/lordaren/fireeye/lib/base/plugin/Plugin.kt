/*
 * Base class for monitoring plugins that turns an Issue into a ReportData and sends it. init
 * registers the plugin with ProcessUILifecycleOwner so that foreground changes reach onForeground.
 * reportIssue fills the report's params with plugin info, attached files, user and device ids, a
 * shared device and app value map, and the issue content, then sends it through ReportMachine.
 * Large files on the issue get an empty local placeholder attached to the report, and are then
 * uploaded through CosUpload under the report's uuid.
 */
package com.lordaren.fireeye.lib.base.plugin

import android.app.Application
import android.content.Context
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.cosupload.CosUpload
import com.lordaren.fireeye.lib.base.lifecycle.ProcessUILifecycleOwner
import com.lordaren.fireeye.lib.base.lifecycle.listeners.IAppForeground
import com.lordaren.fireeye.lib.base.report.CosFile
import com.lordaren.fireeye.lib.base.report.Extra
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.report.IssueFile
import com.lordaren.fireeye.lib.base.report.ReportData
import com.lordaren.fireeye.lib.base.report.ReportMachine
import com.lordaren.fireeye.lib.base.util.DeviceInfo
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder

/**
 * 监控插件基类
 * 对Issue的统一处理
 */
abstract class Plugin : IPlugin, IAppForeground {

    companion object {
        private const val TAG: String = "Plugin"
    }

    /**
     * Subclasses that override init must call super, or they stop receiving foreground callbacks.
     */
    override fun init(app: Application) {
        ProcessUILifecycleOwner.addListener(this)
    }

    override fun reportIssue(issue: Issue) {
        // Reporting needs the global Application, so this fails fast rather than sending a report
        // without it.
        if (Global.app == null) {
            throw RuntimeException("Global.app must be not null")
        }
        // Records on the issue itself which plugin reported it.
        issue.plugin = this
        val perfType = issue.perfType
        val sourceVia = issue.sourceVia
        val sourceViaVer = issue.sourceViaVer
        val perfName = issue.perfName
        val reportData = ReportData()
        reportData.params.put("key_fire_eye_perf_pbi",
            ReportData.generatePerfPluginBaseInfo(perfType, sourceVia, sourceViaVer, perfName))
        // Copies the files into a new list so that adding placeholders below leaves issue.files
        // unchanged; a null list becomes empty.
        val fileList: MutableList<IssueFile> = ArrayList(issue.files ?: emptyList())
        issue.cosFiles?.forEach {
            val placeHolderFile = getPlaceHolderFile(it)
            placeHolderFile?.let { file ->
                if (!file.exists()) {
                    try {
                        file.parentFile?.mkdirs()
                        file.createNewFile()
                    } catch (throwable: Throwable) {

                    }
                }
                // For example, filePath "/sdcard/x/trace.log" is attached as "bigfile_trace.log",
                // pointing at the placeholder "trace.log-<millis>".
                val fileName = "bigfile_"+File(it.filePath).name
                fileList.add(IssueFile(fileName, file.absolutePath))
                FireEyeLog.i(TAG, "[cosUpload] fileName=${fileName}, placeHolderFile=${placeHolderFile}")
            }

        }
        // The attachment key is only added when at least one file or placeholder exists.
        if (fileList.isNotEmpty()) {
            reportData.params.put("key_fire_eye_af",
                ReportData.generatePerfAttachData(fileList))
        }
        reportData.params.put("key_fire_eye_ui", Global.comInfo.userId)
        reportData.params.put("key_fire_eye_di", Global.comInfo.deviceId)
        insertValueMapCommonParams(issue.extra, reportData, issue.customData)
        reportData.params.put("key_fire_eye_perf_cd", issue.content)
        // The report is sent before any upload starts, so the uploads below can reuse its uuid.
        ReportMachine.reportNow(reportData, issue.reportCallback)

        issue.cosFiles?.forEach {
            // Each upload is tagged with its bizDomain and the report's uuid; the result is only
            // logged and does not affect the report already sent.
            CosUpload.upload(File(it.filePath), it.bizDomain, reportData.uuid, object : CosUpload.UploadListener{
                override fun onResponse(response: CosUpload.UploadResponse) {
                    FireEyeLog.i(TAG, "[cosUpload] cosFile=$it, isSuccess=${response.isSuccess()}, response=${response}")
                }

            })
        }
    }

    private fun getPlaceHolderFile(cosFile: CosFile): File? {
        val classPrefix = "fireeye"
        val cosPlaceHolderFileDir = "cosPlaceHolder"
        Global.app?.let {
            val rootDir = it.getDir(classPrefix, Context.MODE_PRIVATE)
            val placeHolderDir = File(rootDir, cosPlaceHolderFileDir)
            val timeStamp = System.currentTimeMillis()
            val fileName = File(cosFile.filePath).name+"-$timeStamp"
            return File(placeHolderDir, fileName)
        }
        // Returned only when Global.app is null.
        return null
    }

    /**
     * Collects device and app fields into one JSON object, stored under "key_fire_eye_vm"; every
     * value is turned into a string with "" + so that nulls become "null".
     */
    protected fun insertValueMapCommonParams(
        extra: Extra?,
        reportData: ReportData,
        customData: Map<String, String>? = null
    ) {
        val valueMapJson = JSONObject()
        valueMapJson.put("A9", "" + DeviceInfo.ramAvailSize)
        valueMapJson.put("A11", "" + DeviceInfo.romAvailSize)
        valueMapJson.put("A10", "" + DeviceInfo.freeSdCard)
        valueMapJson.put("A23", "" + Global.comInfo.appVersion)
        valueMapJson.put("A7", "" + Global.comInfo.brand)
        valueMapJson.put("A6", "" + Global.comInfo.cpuName)
        valueMapJson.put("A5", "" + Global.comInfo.cpuType)
        valueMapJson.put("A22", "" + Global.comInfo.deviceId)
        valueMapJson.put("A2", "" + Global.comInfo.totalRom)
        valueMapJson.put("A1", "" + Global.comInfo.totalRam)
        valueMapJson.put("A24", "" + Global.comInfo.osVersion)
        valueMapJson.put("A17", "" + Global.comInfo.totalSdcard)
        valueMapJson.put("A25", "" + Global.comInfo.deviceId)
        valueMapJson.put("A15", "" + Global.comInfo.countryName)
        valueMapJson.put("A13", "" + Global.comInfo.isRoot)
        valueMapJson.put("A34", "" + Global.comInfo.processName)
        // productIdentify is left out entirely when rdmUuid is null.
        if (Global.comInfo.rdmUuid != null) {
            valueMapJson.put("productIdentify", "" + Global.comInfo.rdmUuid)
        }
        valueMapJson.put("F08", "" + Global.comInfo.manifestVersionName)
        valueMapJson.put("F09", "" + Global.comInfo.manifestVersionCode)
        // A null is64Bit counts as not 64-bit and gives "0".
        valueMapJson.put("is_64bit", "" + if (Global.comInfo.is64Bit == true) "1" else "0")
        // If encoding romId throws, A26 is skipped and the error is logged, but the rest of the
        // map is still stored.
        try {
            valueMapJson.put("A26", "" + URLEncoder.encode(Global.comInfo.romId, "utf-8"))
        } catch (throwable: Throwable) {
            FireEyeLog.e(TAG, "[insertValueMapCommonParams] err=", throwable)
        }
        // crash_id and last_perf_id are added only when the extra and each id are non-null.
        extra?.let { extraInfo ->
            extraInfo.crashId?.let {
                valueMapJson.put("crash_id", it)
            }
            extraInfo.perfId?.let {
                valueMapJson.put("last_perf_id", it)
            }
        }
        customData?.let { map ->
            map.keys.forEach {
                // Custom keys get the prefix "C03_", so the key "scene" becomes "C03_scene".
                valueMapJson.put("C03_$it", map[it])
            }
        }
        reportData.params.put("key_fire_eye_vm", valueMapJson)
    }

    /**
     * The default ignores foreground changes; subclasses override it to react.
     */
    override fun onForeground(isForeground: Boolean) {}

    /**
     * Asks the lifecycle owner directly rather than tracking onForeground calls, so it is correct
     * even before any callback.
     */
    fun isForeground(): Boolean {
        return ProcessUILifecycleOwner.isProcessForeground()
    }

    /**
     * By default every plugin reports itself as supported.
     */
    override fun isSupport(): Boolean {
        return true
    }
}
