package com.lordaren.fireeye.lib.base.db.data

import android.app.ApplicationExitInfo
import android.os.Build
import androidx.annotation.RequiresApi
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import org.json.JSONObject
import java.io.File

/**
 * One recorded exit of a process (from ApplicationExitInfo), as ProcessExitReasonPlugin reports or
 * caches it. An exit's trace, where the system kept one (ANR, native crash), is copied to
 * attachFile.
 */
data class ProcessExitReasonData(
    var pid: Int = 0,
    var processName: String = "",
    var reason: Int = 0,
    var status: Int = 0,
    var importance: Int = 0,
    var pss: Long = 0,
    var rss: Long = 0,
    var timestamp: Long = 0,
    var description: String = "",
    var isForegroundLast: Int = 0,
    var attachFile: String = "",
    var relatedId: String? = null,
    var relatedType: String? = null,
) {
    /** A crash, native crash or ANR. */
    val isCrashOrAnr: Boolean
        get() = reason == ApplicationExitInfo.REASON_CRASH || reason == ApplicationExitInfo.REASON_CRASH_NATIVE ||
            reason == ApplicationExitInfo.REASON_ANR

    /** An abnormal exit, reported at once; the others wait in the cache. */
    val isNeedReportRightNowType: Boolean
        get() = isCrashOrAnr || reason == ApplicationExitInfo.REASON_LOW_MEMORY ||
            reason == ApplicationExitInfo.REASON_SIGNALED || reason == ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE ||
            reason == ApplicationExitInfo.REASON_INITIALIZATION_FAILURE

    /**
     * Only the report JSON carries the related fields. fromJson reads the cached JSON, so
     * relatedId and relatedType come back null.
     */
    fun toReportJson(): JSONObject = toJson().apply {
        put("related_id", relatedId ?: "")
        put("related_type", relatedType ?: "")
    }

    fun toJson(): JSONObject = JSONObject().apply {
        put("pid", pid)
        put("process_name", processName)
        put("reason", reason)
        put("status", status)
        put("importance", importance)
        put("pss", pss)
        put("rss", rss)
        put("timestamp", timestamp)
        put("description", description)
        put("is_foreground", isForegroundLast)
        put("attach_file", attachFile)
    }

    companion object {
        private const val TAG = "ProcessExitReasonData"

        /**
         * A missing key reads as 0 or "".
         */
        @JvmStatic
        fun fromJson(json: JSONObject) = ProcessExitReasonData(
            json.optInt("pid"), json.optString("process_name"), json.optInt("reason"),
            json.optInt("status"), json.optInt("importance"), json.optLong("pss"), json.optLong("rss"),
            json.optLong("timestamp"), json.optString("description"), json.optInt("is_foreground"),
            json.optString("attach_file"))

        /**
         * ApplicationExitInfo exists only from API 30 (R).
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.R)
        fun convertApplicationExitInfoToProcessExitReasonData(
            info: ApplicationExitInfo,
            isForegroundLast: Int
        ): ProcessExitReasonData? = try {
            ProcessExitReasonData(
                info.pid, info.processName ?: "", info.reason, info.status, info.importance,
                info.pss, info.rss, info.timestamp, info.description ?: "", isForegroundLast,
                saveTrace(info)
            )
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[convert] err=", t)
            null
        }

        @RequiresApi(Build.VERSION_CODES.R)
        private fun saveTrace(info: ApplicationExitInfo): String {
            // When the system kept no trace, attachFile is "".
            val input = try {
                info.traceInputStream
            } catch (t: Throwable) {
                null
            } ?: return ""
            val dir = File(Global.fireEyeDir ?: return "", "procexit")
            dir.mkdirs()
            // For example, pid 1234 with timestamp 5000 gives 1234_5000.trace. The same pid and
            // timestamp overwrite the earlier file.
            val file = File(dir, "${info.pid}_${info.timestamp}.trace")
            input.use { src -> file.outputStream().use { src.copyTo(it) } }
            return file.absolutePath
        }
    }
}
