/*
 * Samples process memory on monitorThread at a fixed interval and keeps running peaks for the
 * whole run, for foreground and for background. Whenever any peak rises, it persists them to
 * shared preferences. start() first reports peaks persisted by an earlier run, then schedules
 * MSG_COLLECT. Each handled MSG_COLLECT runs collectMemory and reschedules itself until stop()
 * clears isRunning. A sample can also raise a one-time report when Dalvik use or, on 32-bit,
 * virtual size passes its threshold, and the first COST_TIME_MAX sample durations are averaged
 * into one timing report.
 */
package com.lordaren.fireeye.memory.collect

import android.os.Debug
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.google.gson.Gson
import com.kwai.koom.javaoom.monitor.utils.SizeUnit
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.MemoryPlugin
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.MemoryUtil
import com.lordaren.fireeye.memory.util.SharedPrefUtils
import com.lordaren.fireeye.memory.util.monitorThread
import org.json.JSONObject

class MemoryInfoCollect(private val plugin: MemoryPlugin) {

    companion object {
        private const val TAG = "MemoryInfoCollect"

        private const val MSG_COLLECT = 128
        private const val MSG_REPORT_PEAK = 129

        private const val DEFAULT_INTERVAL = 15000L
        private const val MIN_INTERVAL = 5000L
        private const val COST_TIME_MAX = 5

        private const val KEY_BOOT_MEMORY = "bootMemory"
        private const val KEY_FOREGROUND_MEMORY = "foreground"
        private const val KEY_BACKGROUND_MEMORY = "background"
        private const val KEY_APP_VERSION = "appVersion"
        private const val KEY_TIME = "timestamp"
        private const val KEY_MEMORY_TOP_TYPE = "memoryTopType"

        private const val SP_KEY_MEMORY_PEAK_INFO = "MEMORY_PEAK_INFO"
        private const val SP_KEY_MEMORY_CUSTOM_INFO = "MEMORY_CUSTOM_INFO"

        private const val MEMORY_TOP_TYPE_DALVIK = 1
        private const val MEMORY_TOP_TYPE_VSS = 2
    }

    /**
     * Holds the first sample taken. It stays null until collectMemory runs once and is never
     * replaced afterwards.
     */
    private var bootMemoryInfo: MemoryLevelInfo? = null
    private var globalMemoryInfo = MemoryLevelInfo()
    private var foregroundMemoryInfo = MemoryLevelInfo()
    private var backgroundMemoryInfo = MemoryLevelInfo()
    private var gson = Gson()
    /**
     * Set once the sampling-time average has been sent, so timeList stops growing.
     */
    @Volatile
    private var hasReportTimeCost = false
    @Volatile
    private var isRunning = false
    @Volatile
    private var dalvikMax: Long = Runtime.getRuntime().maxMemory() //这个值不会变化，可以缓存
    /**
     * Each touch-top flag latches after its first report. Nothing here resets them, so each kind
     * is reported at most once per instance.
     */
    @Volatile
    private var dalvikMemoryTop = false
    @Volatile
    private var virtualMemoryTop = false
    /**
     * Both thresholds are read from config once at construction, so later config changes are not
     * seen.
     */
    private var dalvikThreshold = MemoryManager.config.dalvikThreshold
    private var vmThreshold = MemoryManager.config.vmThreshold
    /**
     * start replaces this only with a configured interval above MIN_INTERVAL.
     */
    private var mInterval = DEFAULT_INTERVAL

    @Volatile
    private var timeList = ArrayList<Long>()

    /**
     * Created lazily under a lock on first use, so the Handler binds to monitorThread's looper and
     * all messages run there in order.
     */
    private val mHandlerDelegate = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        object : Handler(monitorThread.looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_COLLECT -> {
                        // stop() only clears the flag, so an already queued message lands here and
                        // ends the loop without rescheduling.
                        if (!isRunning) {
                            return
                        }
                        collectMemory()
                        collectMemoryDelay()
                    }
                    MSG_REPORT_PEAK -> {
                        reportMemoryPeakInfo()
                    }
                }
            }
        }
    }

    private val mHandler by mHandlerDelegate

    internal fun collectMemory() {
        val startTime = System.currentTimeMillis()
        // Debug.getPss reports kilobytes, and the Dalvik and native sizes are converted to KB as
        // well, so those three values share units.
        val pss = Debug.getPss().toInt()
        val vss = MemoryUtil.getPidStatus("VmSize")
        val dalvikUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        val dalvik = SizeUnit.BYTE.toKB(dalvikUsed).toInt()
        val native = SizeUnit.BYTE.toKB(Debug.getNativeHeapAllocatedSize()).toInt()
        val threadCount = MemoryUtil.getPidStatus("Threads")
        val fdCount = MemoryUtil.fileSize

        // The global and scene updates are evaluated into separate vals before combining, so both
        // always run. Writing them inline with || would skip the scene update once the global peak
        // rose.
        val isGlobalPeak = globalMemoryInfo.updateMax(pss, vss, dalvik, native, threadCount, fdCount)
        val isScenePeak = if (plugin.isForeground()) {
            foregroundMemoryInfo.updateMax(pss, vss, dalvik, native, threadCount, fdCount)
        } else {
            backgroundMemoryInfo.updateMax(pss, vss, dalvik, native, threadCount, fdCount)
        }
        val isChanged = isGlobalPeak || isScenePeak
        // 没有上报获取内存耗时，上报
        if (!hasReportTimeCost) {
            // Only the first COST_TIME_MAX samples are timed, and their average is reported once.
            timeList.add(System.currentTimeMillis() - startTime)
            if (timeList.size >= COST_TIME_MAX) {
                techReport()
                hasReportTimeCost = true
                timeList.clear()
            }
        }

        // The very first sample becomes the boot baseline, copied field by field rather than
        // through updateMax.
        if (bootMemoryInfo == null) {
            bootMemoryInfo = MemoryLevelInfo().apply {
                maxPSS = pss
                maxVSS = vss
                maxDalvik = dalvik
                maxNative = native
                maxThreadCount = threadCount
                maxFdCount = fdCount
            }
            MLog.i(
                TAG, "boot memory, pss:${bootMemoryInfo?.maxPSS}" +
                        ", vss:${bootMemoryInfo?.maxVSS}" +
                        ", dalvik:${bootMemoryInfo?.maxDalvik}" +
                        ", native:${bootMemoryInfo?.maxNative}" +
                        ", threadCount:${bootMemoryInfo?.maxThreadCount}" +
                        ", fdCount:${bootMemoryInfo?.maxFdCount}"
            )
        }
        // Peaks are persisted only when one rose, which limits shared-preference writes to new
        // maxima.
        if (isChanged) {
            MLog.i(TAG, "globalMemoryInfo：$globalMemoryInfo")
            MLog.i(TAG, "foregroundMemoryInfo：$foregroundMemoryInfo")
            MLog.i(TAG, "backgroundMemoryInfo：$backgroundMemoryInfo")
            updatePeakMemory()
        }
        if (MemoryManager.config.memoryTopReportRate) {
            checkAndReportTouchTop(dalvikUsed = dalvikUsed, vssUsed = vss.toLong())
        }
    }

    /**
     * Removing any pending MSG_COLLECT first keeps at most one scheduled sample, even if start is
     * called twice.
     */
    internal fun collectMemoryDelay() {
        if (!isRunning) {
            return
        }
        mHandler.removeMessages(MSG_COLLECT)
        mHandler.sendEmptyMessageDelayed(MSG_COLLECT, mInterval)
    }

    private fun checkAndReportTouchTop(dalvikUsed: Long, vssUsed: Long) {
        try {
            // Each check is skipped once its flag is set, so the threshold test does not run again
            // after the first report.
            if (!dalvikMemoryTop && isDalvikMemoryTop(dalvikUsed)) {
                MLog.i(TAG, "[checkAndReportTouchTop] dalvik memory touch top.")
                dalvikMemoryTop = true
                val customData = JSONObject().apply {
                    put(KEY_MEMORY_TOP_TYPE, MEMORY_TOP_TYPE_DALVIK)
                }
                plugin.reportIssue(
                    Issue(
                        "03",
                        "memory_top",
                        customData, null,
                        customData = MemoryEvent.attachBusinessInfo()
                    )
                )
                MemoryEvent.onMemoryTouchTop(MemoryTouchTopType.DALVIK)
            }

            // The comparison uses == false, so a null bitness skips the VSS check just as 64-bit
            // does.
            if (Global.comInfo.is64Bit == false) {
                if (!virtualMemoryTop && isVirtualMemoryTop(vssUsed)) {
                    MLog.i(TAG, "[checkAndReportTouchTop] virtual memory touch top.")
                    virtualMemoryTop = true
                    val customData = JSONObject().apply {
                        put(KEY_MEMORY_TOP_TYPE, MEMORY_TOP_TYPE_VSS)
                    }
                    plugin.reportIssue(
                        Issue(
                            "03",
                            "memory_top",
                            customData, null,
                            customData = MemoryEvent.attachBusinessInfo()
                        )
                    )
                    MemoryEvent.onMemoryTouchTop(MemoryTouchTopType.VSS)
                }
            }
        } catch (t: Throwable) {
            throw t
        }
    }

    private fun isDalvikMemoryTop(dalvikUsed: Long): Boolean {
        return try {
            // The percentage uses integer math: 460 used of a 512 max gives 46000/512 = 89, which
            // does not exceed a threshold of 90. The dalvikMax > 0 test guards the division.
            dalvikMax > 0 && dalvikUsed * 100 / dalvikMax > dalvikThreshold
        } catch (t: Throwable) {
            MLog.e(
                TAG,
                "[isDalvikMemoryTop] error",
                t
            )
            false
        }
    }

    private fun isVirtualMemoryTop(vssUsed: Long): Boolean {
        // The threshold is divided by 1024 before comparing, so a vmThreshold of 4194304 compares
        // against 4096.
        return vssUsed > vmThreshold / 1024
    }

    /**
     * Reads the peaks persisted by updatePeakMemory in an earlier run, reports them, then blanks
     * the stored peak so it is sent once. An empty value means nothing new since the last report.
     */
    internal fun reportMemoryPeakInfo() {
        Constants.App.application?.apply {
            try {
                val peakMemory = SharedPrefUtils.getStringData(
                    this, SP_KEY_MEMORY_PEAK_INFO
                )
                if (TextUtils.isEmpty(peakMemory)) {
                    return
                }
                val memoryJsonObject = JSONObject(peakMemory)
                MLog.i(TAG, "[report] $memoryJsonObject")

                val customData = SharedPrefUtils.getStringData(
                    this, SP_KEY_MEMORY_CUSTOM_INFO
                )
                MLog.i(TAG, "[report] customData:$customData")


                // Business info is stored as a JSON object and rebuilt here as an ordered String
                // map. getString turns non-string values into text.
                var customDataMap = if (TextUtils.isEmpty(customData)) {
                    null
                } else {
                    val customDataJson = JSONObject(customData)
                    LinkedHashMap<String, String>().apply {
                        customDataJson.keys().forEach {
                            this[it] = customDataJson.getString(it)
                        }
                    }
                }
                plugin.reportIssue(
                    Issue(
                        "01", "memory_level",
                        memoryJsonObject, null,
                        customData = customDataMap
                    )
                )
                // The peak is cleared only after reportIssue returns. If parsing or reporting
                // throws, the catch leaves it stored for the next start.
                SharedPrefUtils.saveData(this, SP_KEY_MEMORY_PEAK_INFO, "")
            } catch (t: Throwable) {
                MLog.e(TAG, "[report] report error.", t)
            }
        }
    }

    /**
     * Integer average: durations of 3, 4, 4, 5 and 6 ms sum to 22, giving 4.
     */
    private fun techReport() {
        MLog.i(TAG, "[techReport] timeList:$timeList")
        if (timeList.size > 0) {
            var total = 0L
            timeList.forEach {
                total += it
            }
            val avg = total / timeList.size
            MemoryEvent.techReport(602, 1, avg)
        }
    }

    private fun updatePeakMemory() {
        try {
            val application = Constants.App.application ?: return
            val peakMemory = gson.toJsonTree(globalMemoryInfo).asJsonObject.apply {
                addProperty(KEY_APP_VERSION, Global.comInfo.appVersion)
                addProperty(KEY_TIME, System.currentTimeMillis())
                add(KEY_BOOT_MEMORY, gson.toJsonTree(bootMemoryInfo))
                add(KEY_FOREGROUND_MEMORY, gson.toJsonTree(foregroundMemoryInfo))
                // The background block is added only once a background sample has recorded a PSS
                // above zero.
                if (backgroundMemoryInfo.maxPSS > 0) {
                    add(KEY_BACKGROUND_MEMORY, gson.toJsonTree(backgroundMemoryInfo))
                }
            }.toString()

            MLog.i(TAG, "[updatePeakMemory] peakMemory:$peakMemory")

            SharedPrefUtils.saveData(
                application, SP_KEY_MEMORY_PEAK_INFO, peakMemory
            )

            // Business info is saved only when non-empty; otherwise an older saved copy stays in
            // place.
            val map = MemoryEvent.attachBusinessInfo()
            if (!map.isNullOrEmpty()) {
                val customData = JSONObject().apply {
                    map.keys.forEach {
                        put(it, map[it])
                    }
                }.toString()
                MLog.i(TAG, "[updatePeakMemory] customData:$customData")
                SharedPrefUtils.saveData(
                    application, SP_KEY_MEMORY_CUSTOM_INFO, customData
                )
            }
        } catch (t: Throwable) {
            MLog.e(TAG, "[updatePeakMemory] error", t)
        }
    }

    /**
     * Peak reporting is posted first and does not depend on enableMemoryLevel, so the last run's
     * peaks are sent even when sampling is off.
     */
    fun start() {
        if (MemoryManager.config.enableMemoryLevelReport) {
            mHandler.sendEmptyMessage(MSG_REPORT_PEAK)
        }
        if (!MemoryManager.config.enableMemoryLevel) {
            MLog.i(TAG, "[start] disable memory level")
            return
        }
        val interval = MemoryManager.config.memoryLevelInterval
        MLog.i(TAG, "start $interval")
        // The comparison is strictly greater: a configured 5000 keeps the 15000 default, while
        // 8000 is used.
        if (interval > MIN_INTERVAL) {
            mInterval = interval
        }
        isRunning = true
        // The first sample runs one interval after start, not immediately.
        collectMemoryDelay()
    }

    /**
     * Only clears the flag. Peaks and touch-top latches are kept, and a later start resumes
     * sampling.
     */
    fun stop() {
        MLog.i(TAG, "stop")
        isRunning = false
    }
}
