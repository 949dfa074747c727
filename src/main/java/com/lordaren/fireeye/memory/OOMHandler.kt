/*
 * Classifies a crash message into one of several out-of-memory kinds, writes diagnostic data for
 * it into a per-type directory, and later zips and reports those directories. At crash time,
 * onCrashHappen writes one of three things next to an oom_info.json: a thread list, an fd list, or
 * a forked heap dump. checkAndroidUploadOOMFile schedules uploadOOMFileWhenNeed after a delay.
 * That method scans ReportModule.baseDir for matching directories, reads the uuid and analysis
 * flag back with readCrashUUID, zips each directory and passes the zip to uploadOOMFile. The two
 * phases share state only through files on disk, so the "key:value" lines written at crash time
 * must match what readCrashUUID parses.
 */
package com.lordaren.fireeye.memory

import android.text.TextUtils
import com.kwai.koom.javaoom.hprof.ForkStripHeapDumper
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.cosupload.BizDomain
import com.lordaren.fireeye.lib.base.report.CosFile
import com.lordaren.fireeye.lib.base.report.Extra
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.report.IssueFile
import com.lordaren.fireeye.lib.base.util.NetworkUtil
import com.lordaren.fireeye.memory.analysis.AnalysisResult
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.report.ReportModule
import com.lordaren.fireeye.memory.util.FileUtil
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.MemoryUtil
import com.lordaren.fireeye.memory.util.postDelay
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import org.json.JSONObject

/**
 * java oom发生后，路由到不同的策略上
 */
object OOMHandler {
    private const val TAG = "OOMHandler"

    /**
     * uploadOOMFileWhenNeed picks up only those entries of the report base directory whose names
     * end with this suffix.
     */
    const val OOM_DIR_SUFFIX = "_oom"
    /**
     * onCrashHappen writes this file, and readCrashUUID finds it by exact name.
     */
    private const val OOM_INFO_FILE_NAME = "oom_info.json"
    /**
     * Written as "key:value" lines; readCrashUUID matches these keys by substring and keeps the
     * text after the first colon.
     */
    private const val KEY_CRASH_UUID = "crashUUID"
    private const val KEY_ANALYSIS_HPROF = "analysisHprof"

    /**
     * Matched by substring against the crash message. A Java heap OOM needs both OOM_DALVIK1 and
     * OOM_DALVIK2 present.
     */
    private const val OOM_DALVIK1 = "Failed to allocate a"
    private const val OOM_DALVIK2 = "OOM"
    private const val OOM_THREAD_VM_LIMIT = "failed: Try again"
    private const val OOM_THREAD_LIMIT = "failed: Out of memory"
    private const val OOM_CREATE_JNI = "Could not allocate JNI Env"
    /**
     * Each thread branch requires this marker together with one of the two thread markers above.
     */
    private const val OOM_PTHREAD_CREATE = "pthread_create"

    /**
     * Passed to FileUtil.getDir to select the directory. No branch in onCrashHappen passes
     * OOM_TYPE_CREATE_THREAD_VM_LIMIT, since the VM-limit case writes nothing.
     */
    private const val OOM_TYPE_DALVIK_LIMIT = 0 //java oom
    private const val OOM_TYPE_CREATE_THREAD_VM_LIMIT = 1 //虚拟内存不足 线程
    private const val OOM_TYPE_CREATE_THREAD_MAX_LIMIT = 2 //超过线程数限制
    private const val OOM_TYPE_CREATE_JNI_FAIL = 3 //JNI 泄漏

    /**
     * 延迟检查已保存的oom记录，并在需要时上报
     */
    fun checkAndroidUploadOOMFile() {
        // Runs after 10000 ms. Throwable is caught, so any failure during the scan is only logged.
        postDelay(
            {
                try {
                    uploadOOMFileWhenNeed()
                } catch (throwable: Throwable) {
                    MLog.e(TAG, "[checkAndroidUploadOOMFile] fail", throwable)
                }
            },
            10000
        )
    }

    /**
     * Resolves the directory for the type through FileUtil.getDir and creates it, with parents,
     * when it is absent.
     */
    private fun getOOMDir(type: Int): String {
        val oomDir = FileUtil.getDir(type, MemoryType.OOM)
        val outDumpFile = File(oomDir)
        if (!outDumpFile.exists()) {
            outDumpFile.mkdirs()
        }
        return oomDir
    }

    fun onCrashHappen(exceptionUuid: String?, exceptionMsg: String?) {
        MLog.e(TAG, "[onCrashHappen] exceptionUuid:$exceptionUuid, exceptionMsg:$exceptionMsg")
        if (exceptionMsg == null) {
            return
        }
        // Without an application set, nothing is dumped.
        Constants.App.application ?: return
        // Branch order decides overlaps. A message holding pthread_create and both thread markers
        // takes this first branch and writes nothing. A message matching both the JNI and Dalvik
        // markers is handled as JNI.
        if (exceptionMsg.contains(OOM_PTHREAD_CREATE) && exceptionMsg.contains(OOM_THREAD_VM_LIMIT)) {
            // 不dump了
        } else if (exceptionMsg.contains(OOM_PTHREAD_CREATE) && exceptionMsg.contains(OOM_THREAD_LIMIT)) { //超过线程数限制
            MLog.i(TAG, "[onCrashHappen] begin dump thread")
            val oomDir = getOOMDir(OOM_TYPE_CREATE_THREAD_MAX_LIMIT)
            val result = AnalysisResult()
            result.mThreadInfo = MemoryUtil.readThreadList()
            result.mSummaryInfo = MemoryUtil.summary()
            appendBusinessInfo(result)
            // The time_type line records oomDir minus its last path segment, e.g. "/x/y/z" gives
            // "time_type: /x/y".
            var out = "time_type: " + oomDir.substringBeforeLast(File.separator) + "\n" + result.toString()
            if (!TextUtils.isEmpty(exceptionUuid)) {
                // The uuid line is prepended only when the uuid is non-empty; otherwise
                // readCrashUUID later yields null for this record.
                out = "$KEY_CRASH_UUID:$exceptionUuid\n$out"
            }
            FileUtil.save(out, "$oomDir/$OOM_INFO_FILE_NAME")
            MLog.i(TAG, "[onCrashHappen] dump thread success")
        } else if (exceptionMsg.contains(OOM_CREATE_JNI)) {
            MLog.i(TAG, "[onCrashHappen] begin dump smaps and fd")
            val oomDir = getOOMDir(OOM_TYPE_CREATE_JNI_FAIL)
            val result = AnalysisResult()
            result.mFdInfo = MemoryUtil.readFdList()
            result.mSummaryInfo = MemoryUtil.summary()
            appendBusinessInfo(result)
            var out = "time_type: " + oomDir.substringBeforeLast(File.separator) + "\n" + result.toString()
            if (!TextUtils.isEmpty(exceptionUuid)) {
                out = "$KEY_CRASH_UUID:$exceptionUuid\n$out"
            }
            FileUtil.save(out, "$oomDir/$OOM_INFO_FILE_NAME")
            MLog.i(TAG, "[onCrashHappen] dump smaps and fd success")
        } else if (exceptionMsg.contains(OOM_DALVIK1) && exceptionMsg.contains(OOM_DALVIK2)) { //java虚拟机oom
            MLog.i(TAG, "[onCrashHappen] begin dump hprof")
            val oomDir = getOOMDir(OOM_TYPE_DALVIK_LIMIT)
            // Stays false when the native library is not loaded or the dump throws. The info file
            // is still written, so the directory is reported without a usable hprof.
            var result = false
            val path = "$oomDir/java_dump.hprof"
            if (MemoryUtil.sIsSoLoaded) {
                try {
                    result = ForkStripHeapDumper.getInstance().dump(path)
                } catch (e: Throwable) {
                    MLog.e(TAG, "dump exception!", e)
                }
            }
            // Here the uuid line is written unconditionally, and the config flag is stored so the
            // upload phase can pick the issue type.
            val oomInfo = "$KEY_CRASH_UUID:$exceptionUuid\n$KEY_ANALYSIS_HPROF:${MemoryManager.config.analysisHprof}"
            FileUtil.save(oomInfo, "$oomDir/$OOM_INFO_FILE_NAME")
            MLog.i(TAG, "[onCrashHappen] dump hprof result:$result")
        }
    }

    /**
     * Copies the business info map into a JSON object and stores its string form; a null map
     * yields "{}".
     */
    private fun appendBusinessInfo(result: AnalysisResult) {
        val customInfoJson = JSONObject()
        val businessInfo = MemoryEvent.attachBusinessInfo()
        businessInfo?.let { map ->
            for ((key, value) in map) {
                customInfoJson.put(key, value)
            }
        }

        result.mBusinessInfo = customInfoJson.toString()
    }

    /**
     * 判断是否需要上报oom堆栈
     */
    internal fun uploadOOMFileWhenNeed() {
        MLog.i(TAG, "[uploadOOMFileWhenNeed] begin.")
        // Every record directory is looked for directly under this base path.
        val oomPath = ReportModule.baseDir
        val oomDir = File(oomPath)
        if (!oomDir.exists() || !oomDir.isDirectory) {
            MLog.i(TAG, "[uploadOOMFileWhenNeed] dir($oomDir) NOT exists.")
            return
        }

        // 获取所有oom记录用于处理
        val oomFileList = oomDir.listFiles { _, name -> name.endsWith(OOM_DIR_SUFFIX) }
        // Each matching entry is handled on its own; continue moves on to the next one without
        // touching the current entry.
        for (fileDir in oomFileList) {
            MLog.i(TAG, "[uploadOOMFileWhenNeed] begin handle dir:$fileDir")
            if (fileDir == null || !fileDir.isDirectory) {
                continue
            }

            val fileList = fileDir.listFiles()
            // An empty directory, or one whose listing returns null, is deleted and never
            // reported.
            if ((fileList?.size ?: 0) <= 0) {
                MLog.i(TAG, "[uploadOOMFileWhenNeed] dir:$fileDir is empty, delete it.")
                fileDir.delete()
                continue
            }

            MLog.i(TAG, "[uploadOOMFileWhenNeed] dir:$fileDir size:" + fileList.size)
            var zipPath: String? = null

            // 取崩溃uuid
            // 判断是否有hprof
            val crashUuidPair = readCrashUUID(fileDir)
            // Without an info file the uuid is null and analysisHprof falls back to true.
            val crashUUID = crashUuidPair.first
            var analysisHprof: Boolean = crashUuidPair.second

            // 是否有hprof文件
            var hasHprof = false
            // Only a .hprof file of non-zero length counts, so a zero-length dump is treated as no
            // heap dump.
            val subFiles = fileDir.listFiles()
            if (subFiles != null) {
                for (msg in subFiles) {
                    val suffix = msg.extension
                    if ("hprof" == suffix && msg.length() > 0) {
                        MLog.i(TAG, "[uploadOOMFileWhenNeed] find hprof file:" + msg.absolutePath)
                        hasHprof = true
                    }
                }
            }

            MLog.i(
                TAG,
                "[uploadOOMFileWhenNeed] crashUUID:" + crashUUID +
                            ", hasHprof:" + hasHprof +
                            ", analysisHprof:" + analysisHprof
            )

            // wifi环境
            if (hasHprof && !NetworkUtil.isWifiNetwork(Global.app)) {
                MLog.i(TAG, "[uploadOOMFileWhenNeed] hasHprof and not wifi network, break.")
                // The directory is left on disk, so a later run retries it once Wi-Fi is
                // available.
                continue
            }

            // 打包
            try {
                // The zip name carries the current time in milliseconds. On failure zipPath stays
                // null, uploadOOMFile reports nothing, and the directory below is still removed.
                zipPath = FileUtil.zip(fileDir.absolutePath, "java_dump_" + System.currentTimeMillis() + ".zip")
            } catch (throwable: Throwable) {
                MLog.e(TAG, "[uploadOOMFileWhenNeed] zip fail", throwable)
            }

            // 上报
            uploadOOMFile(zipPath, crashUUID, hasHprof, analysisHprof)

            // 删除目录
            if (fileDir.exists()) {
                // Runs whether or not the report was sent, so the raw files of this record are
                // gone after one attempt.
                FileUtil.removeFolder(fileDir)
            }
        }
        MLog.i(TAG, "[uploadOOMFileWhenNeed] end.")
    }

    /**
     * 从 oom_info.json 读取
     */
    private fun readCrashUUID(file: File): Pair<String?, Boolean> {
        var crashUUID: String? = null
        // Defaults hold when the info file or a key line is missing; a repeated key keeps its last
        // value.
        var analysisHprof = true

        val files = file.listFiles()
        if (files != null) {
            for (infoFile in files) {
                val fileName = infoFile.name
                if (OOM_INFO_FILE_NAME == fileName) {
                    try {
                        val reader = BufferedReader(FileReader(infoFile))
                        try {
                            // 一次读入一行，直到读入null为文件结束
                            while (true) {
                                val tempString = reader.readLine() ?: break
                                // The uuid key is tested first. "crashUUID:abc" gives "abc", and
                                // the time_type line matches neither key.
                                if (tempString.contains(KEY_CRASH_UUID)) {
                                    val splitIndex = tempString.indexOf(":")
                                    crashUUID = tempString.substring(splitIndex + 1)
                                } else if (tempString.contains(KEY_ANALYSIS_HPROF)) {
                                    val splitIndex = tempString.indexOf(":")
                                    val analysisHprofStr = tempString.substring(splitIndex + 1)
                                    // Only the exact text "true" enables analysis; "True" or an
                                    // empty value gives false.
                                    analysisHprof = "true" == analysisHprofStr
                                }
                            }
                        } finally {
                            reader.close()
                        }
                    } catch (e: Throwable) {
                        // Read errors are only logged, and whatever values were read so far are
                        // returned.
                        MLog.i(TAG, "readCrashUUID error, " + e.message)
                    }
                }
            }
        }
        return Pair(crashUUID, analysisHprof)
    }

    private fun uploadOOMFile(fullPath: String?, crashUUID: String?, hasHprof: Boolean, analysisHprof: Boolean) {
        MLog.i(TAG, "[uploadOOMFile] zipPath:$fullPath")
        // A null or empty path means no report and no deletion.
        if (!fullPath.isNullOrEmpty()) {
            val zipFile = File(fullPath)

            if (zipFile.exists() && zipFile.length() > 0) {

                // A heap dump with analysis disabled goes out as issue "22", with the zip only as
                // a cloud file under MEMORY_DUMP. Every other case becomes issue "04".
                if (hasHprof && !analysisHprof) {
                    val cosFiles = mutableListOf<CosFile>()
                    cosFiles.add(CosFile(BizDomain.MEMORY_DUMP, zipFile.absolutePath))
                    val customInfoJson = JSONObject()
                    val extra =
                        Extra(crashUUID)

                    val issue = Issue("22", "oom", customInfoJson, null, extra, "", "", cosFiles, null)
                    // If memoryPlugin is null, the issue is dropped silently.
                    MemoryManager.memoryPlugin?.reportIssue(issue)
                } else {
                    val files: MutableList<IssueFile> = mutableListOf()
                    val cosFiles = mutableListOf<CosFile>()

                    // Zips under 1048576 bytes are attached directly; larger ones go through the
                    // cloud file list. For example, 600 KB is attached, while 2 MB leaves files
                    // empty.
                    if (zipFile.length() < 1024 * 1024) {
                        files.add(IssueFile(zipFile.name, zipFile.absolutePath))
                    } else {
                        cosFiles.add(CosFile(BizDomain.OOM, zipFile.absolutePath))
                    }

                    val customInfoJson = JSONObject()
                    val extra =
                        Extra(crashUUID)

                    val issue = Issue("04", "oom", customInfoJson, files, extra, "", "", cosFiles, null)
                    MemoryManager.memoryPlugin?.reportIssue(issue)
                }

                MLog.i(TAG, "[uploadOOMFile] reportIssue end.")
            } else if (zipFile.exists()) {
                // An empty zip is deleted without being reported.
                zipFile.delete()
            }
        }
    }
}
