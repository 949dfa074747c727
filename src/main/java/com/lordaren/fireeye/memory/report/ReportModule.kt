/*
 * Packages memory-dump results into zips and hands them to the memory plugin as issues. start zips
 * the hprof file named in the analysis result, deleting the raw file, and also zips the given
 * directory. When hprof analysis is off, it reports the hprof zip alone as a dump issue. Otherwise
 * it reports one memory_leak issue carrying the directory zip and, if present, the hprof zip.
 * checkHprofUpload later scans the cache folder on Wi-Fi and reports each stripped hprof zip it
 * finds.
 */
package com.lordaren.fireeye.memory.report

import android.text.TextUtils
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.cosupload.BizDomain
import com.lordaren.fireeye.lib.base.report.CosFile
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.report.IssueFile
import com.lordaren.fireeye.lib.base.util.NetworkUtil
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.analysis.AnalysisResult
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.util.FileUtil
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.postDelay
import org.json.JSONObject
import java.io.File

class ReportModule {
    companion object {
        private const val TAG = "ReportModule"

        /**
         * The path is computed on each read, so a change to Constants.Disk.cacheDir is picked up.
         */
        val baseDir: String
            get() = Constants.Disk.cacheDir + File.separator + "memory"
    }

    fun checkHprofUpload() {
        // The Wi-Fi test runs inside the posted task, so the network state at run time decides,
        // not the state at call time.
        postDelay({
            if (NetworkUtil.isWifiNetwork(Global.app)) {
                MLog.i(TAG, "[checkHprofUpload] isWifiNetwork, check hprof upload")
                val root = File(baseDir)
                val files = root.listFiles()
                // listFiles returns null when baseDir is missing or unreadable, and the safe call
                // then skips the scan. Only non-empty .zip files starting with java_dump_strip_
                // qualify; this is the prefix start uses when analysisHprof is off. Each match
                // gets its own issue.
                files?.forEach { file ->
                    if (file.length() > 0 && file.name.startsWith("java_dump_strip_") &&
                            "zip" == file.extension) {
                        MLog.i(TAG, "[checkHprofUpload] upload file:${file.absolutePath}")

                        val multiFiles = mutableListOf<CosFile>()
                        multiFiles.add(CosFile(BizDomain.MEMORY_DUMP, file.absolutePath))

                        val issue = Issue(
                                "22",
                                "leak",
                                JSONObject(),
                                null,
                                null,
                                "dump",
                                "",
                                multiFiles,
                                MemoryEvent.attachBusinessInfo()
                        )
                        MemoryManager.memoryPlugin?.reportIssue(issue)
                    }
                }
            } else {
                MLog.i(TAG, "[checkHprofUpload] not Wifi network.")
            }
        }, 5000)
    }

    fun start(dir: String, analysisResult: AnalysisResult?) {
        MLog.i(TAG, "start upload $dir, hprof:${analysisResult?.hprofFilePath}, analysisHprof:${MemoryManager.config.analysisHprof}")
        var hprofZip: String? = null
        var hasHprofFile = false

        // TextUtils.isEmpty is true for a null result as well as a null or empty path, which is
        // what makes the !! below hold.
        if (!TextUtils.isEmpty(analysisResult?.hprofFilePath)) {
            val hprofFile = analysisResult!!.hprofFilePath
            val file = File(hprofFile!!)
            if (file.exists() && file.length() > 0) {
                hasHprofFile = true
                try {
                    // The prefix records the mode. Strip-mode zips get java_dump_strip_, which is
                    // the name checkHprofUpload looks for.
                    val prefix = if (MemoryManager.config.analysisHprof) "java_dump_" else "java_dump_strip_"
                    hprofZip = FileUtil.zipFile(analysisResult.hprofFilePath!!, "$prefix${System.currentTimeMillis()}.zip")
                } catch (ignore: Throwable) {
                    MLog.e(TAG, "zip hprof fail", ignore)
                } finally {
                    // The raw hprof is deleted whether or not zipping succeeded. A failed zip
                    // therefore loses the dump and leaves hprofZip null.
                    file.delete()
                }
            }
        }

        MLog.i(TAG, "hasHprofFile:$hasHprofFile, hprofZip:$hprofZip")

        var fileZip: String? = null
        // A failed directory zip is only logged. fileZip stays null, and the checks below decide
        // whether anything is left to send.
        try {
            fileZip = FileUtil.zip(dir)
        } catch (e: Exception) {
            MLog.e(TAG, "zip fail", e)
        }

        if ((fileZip.isNullOrEmpty()) && (hprofZip.isNullOrEmpty())) {
            MLog.e(TAG, "path and hprofZip fail")
            return
        }

        // A failed directory zip leaves issueFile empty, so a good hprof zip is still uploaded
        // alone.
        val issueFile = File(fileZip.orEmpty())
        // Stops when the directory zip is missing or empty and there is also no hprof zip.
        if (!(issueFile.exists() && issueFile.length() > 0) && (hprofZip.isNullOrEmpty())) {
            MLog.e(TAG, "upload fail! file error")
            return
        }

        MLog.i(TAG, "upload file size ${issueFile.length()}")

        // onStartUpload fires only after the checks pass. Both the normal path and the catch path
        // call onUploadResult.
        MemoryEvent.onStartUpload()
        try {
            val multiFiles = mutableListOf<CosFile>()

            // In strip mode only the hprof zip is reported, under MEMORY_DUMP, with the same issue
            // fields as checkHprofUpload. The directory zip is not attached and is deleted in the
            // finally block.
            if (hasHprofFile && !MemoryManager.config.analysisHprof) {
                if (!TextUtils.isEmpty(hprofZip)) {
                    val zipHprofFile = File(hprofZip!!)
                    if (zipHprofFile.exists()) {
                        MLog.i(TAG, "add strip cos file, hprof zip:$hprofZip")
                        multiFiles.add(CosFile(BizDomain.MEMORY_DUMP, hprofZip))

                        val issue = Issue(
                                "22",
                                "leak",
                                JSONObject(),
                                null,
                                null,
                                "dump",
                                "",
                                multiFiles,
                                MemoryEvent.attachBusinessInfo()
                        )
                        MemoryManager.memoryPlugin?.reportIssue(issue)

                    }
                }
            } else {
                // Otherwise the hprof zip, if it exists, is attached as a Leak cos file next to
                // the directory zip as an IssueFile. The issue can carry both files or just one.
                if (hasHprofFile) {
                    MLog.i(TAG, "add cos file, hprof zip:$hprofZip")
                    if (!TextUtils.isEmpty(hprofZip)) {
                        val zipHprofFile = File(hprofZip!!)
                        if (zipHprofFile.exists()) {
                            multiFiles.add(CosFile(BizDomain.Leak, hprofZip))
                        }
                    }
                }

                val detail = JSONObject()
                // details is null when the directory zip is missing or empty, so the issue carries
                // only the hprof zip.
                val details = if (issueFile.exists() && issueFile.length() > 0) {
                    listOf(IssueFile(issueFile.name, issueFile.absolutePath))
                } else {
                    null
                }

                val issue = Issue(
                        "02",
                        "memory_leak",
                        detail,
                        details,
                        null,
                        "dump",
                        "",
                        multiFiles,
                        MemoryEvent.attachBusinessInfo()
                )
                MemoryManager.memoryPlugin?.reportIssue(issue)
            }
            MLog.i(TAG, "reportIssue end")

            MemoryEvent.onUploadResult()
        } catch (th: Throwable) {
            // A throw while building or reporting the issue is logged and still ends the upload
            // event. Cleanup in the finally block runs either way.
            MLog.e(TAG, "onResponse onFailure -> ", th)
            MemoryEvent.onUploadResult()
        } finally {
            // Removes the source directory and the directory zip. The hprof zip is left on disk
            // here.
            FileUtil.removeFolder(File(dir))
            if (issueFile.exists()) {
                issueFile.delete()
            }
        }
    }
}
