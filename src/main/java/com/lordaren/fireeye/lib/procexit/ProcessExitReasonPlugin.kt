/*
 * Reports why this process's previous run ended, using the Android historical exit records
 * available from API 30. While the plugin is enabled, it stores the current foreground state in
 * ProcessExitReasonCache under this process's name, and the crash and ANR callbacks cache the
 * latest related crash there too. On the next start, updateConfig reads and deletes the stored
 * foreground state. It then runs collectAndReportIfNeed on a worker thread under a cross-process
 * file lock. That method matches an exit record to this process, links it to the cached crash, and
 * either reports it at once or caches it for a later batch upload.
 */
package com.lordaren.fireeye.lib.procexit

import android.app.Application
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import com.lordaren.fireeye.lib.base.FireEye
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.PluginCommonSwitch
import com.lordaren.fireeye.lib.base.brigde.CrashDesc
import com.lordaren.fireeye.lib.base.brigde.CrashObserver
import com.lordaren.fireeye.lib.base.brigde.CrashPublisher
import com.lordaren.fireeye.lib.base.db.data.ProcessExitReasonData
import com.lordaren.fireeye.lib.base.freereflection.Reflection
import com.lordaren.fireeye.lib.base.lifecycle.ProcessUILifecycleOwner
import com.lordaren.fireeye.lib.base.plugin.Plugin
import com.lordaren.fireeye.lib.base.report.IReporter
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.report.IssueFile
import com.lordaren.fireeye.lib.base.report.ReportMachine
import com.lordaren.fireeye.lib.base.util.MultiProcessFileOperateSynchronizer
import com.lordaren.fireeye.lib.base.util.Utils
import com.lordaren.fireeye.lib.base.util.thread.ThreadUtil
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Desc: 进程退出原因收集插件
 */
class ProcessExitReasonPlugin : Plugin(), CrashObserver, IReporter.ReportCallback {

    /**
     * Whether the switch was on in the previous run; only then are the stored foreground state and
     * the exit record used.
     */
    private var isEnableLast: Boolean = false
    /**
     * Foreground value written by the previous run's recordIsForegroundStatus (1 or -1); stays 0
     * when the previous run was not enabled.
     */
    private var isForegroundLast: Int = 0

    /** 是否前台：1前台；-1非前台 */
    private var isForeground: Int = 0

    /** 强制开启 */
    private var forceEnable: Boolean = false

    /** Plugin是否开启 */
    private var enable: Boolean = false

    /**
     * Set through the isEnableNow callback; when it is RESET, collectAndReportIfNeed also uploads
     * the cached history.
     */
    private var switchType: PluginCommonSwitch.SwitchType? = null

    /** 是否开启自由反射 */
    private var enableFreeReflect = true

    /** 是否只针对有关联Crash/Anr的退出原因上报 */
    private var enableRelated = true

    /** 是否已开启自由反射 */
    private var unseal = false

    /**
     * Stays null until updateConfig runs, and while it is null the foreground recording and the
     * crash callbacks store nothing.
     */
    private var processName:String? = null

    /**
     * Below API 30 this returns before enable is set, so enable() later registers nothing and
     * returns null.
     */
    override fun updateConfig(config: JSONObject?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }
        // 读取上次是否开启
        isEnableLast = PluginCommonSwitch.isEnableLast(this)

        // 获取is_foreground状态值
        this.processName = Application.getProcessName()
        processName?.let {
            try {
                if (isEnableLast) {
                    // The stored value is only trusted if the previous run was enabled and
                    // therefore kept it up to date.
                    isForegroundLast = ProcessExitReasonCache.getIsForegroundStatus(it)
                }
            } finally {
                // Deleted in finally whether or not it was read, so a later start whose previous
                // run was disabled cannot pick up an old value.
                ProcessExitReasonCache.deleteIsForegroundStatus(it)
            }
        }

        // 尝试收集上报退出原因
        val app = Global.app
        // A missing config or missing key falls back to true for both options.
        enableFreeReflect = config?.optBoolean(CFG_KEY_FREE_REFLECT, true) ?: true
        enableRelated = config?.optBoolean(CFG_KEY_RELATED, true) ?: true
        FireEyeLog.i(TAG, "[updateConfig] isEnableLast=$isEnableLast, processName=$processName, enableFreeReflect=$enableFreeReflect, enableRelated=$enableRelated, app=$app")
        // Collection depends on the previous run's switch, not on the enable decision made below
        // for this run.
        if (app != null && isEnableLast) {
            ThreadUtil.runInThread {
                // Every process of the app locks the same file in filesDir, so only one process at
                // a time reads or clears the shared cache.
                val file = File(app.filesDir, PROCESS_FILE_LOCK)
                val filePath = file.absolutePath
                MultiProcessFileOperateSynchronizer(filePath).safeFileOperate {
                    try {
                        collectAndReportIfNeed(app, processName)
                    } catch (e: Throwable) {
                        FireEyeLog.e(TAG, "collectAndReportIfNeed err=", e)
                    }
                }
            }
        }

        // 强制开启
        if (forceEnable) {
            // The force flag overrides any config, including a null one.
            enable = true
            FireEyeLog.i(TAG, "[updateConfig] forceEnable is true, set enable true and return")
            return
        }

        // 空配置：不开启
        if (config == null) {
            enable = false
            FireEyeLog.i(TAG, "[updateConfig] config is null, set enable false and return")
            return
        }

        // 正常：依据配置判断开启
        enable = PluginCommonSwitch.isEnableNow(this, config.optDouble(CFG_KEY_RATIO, 0.0), object : PluginCommonSwitch.ISwitchTypeCallback {
            override fun switchType(type: PluginCommonSwitch.SwitchType) {
                this@ProcessExitReasonPlugin.switchType = type
            }
        })
        FireEyeLog.i(TAG, "[updateConfig] enable=$enable, switchType=$switchType, config=$config")
    }

    private fun collectAndReportIfNeed(context: Context, processName: String?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }

        // 收集当前进程未上报的退出原因并上报
        if (enableFreeReflect && !unseal) {
            Reflection.unseal(context)
            unseal = true
        }


        if (processName != null) {
            val exitInfo = filterBestMatchAppExitInfo(context, processName)
            FireEyeLog.i(TAG, "[collectAndReportIfNeed] exitInfo=$exitInfo")
            if (exitInfo != null) {
                val data = ProcessExitReasonData.convertApplicationExitInfoToProcessExitReasonData(exitInfo, isForegroundLast)
                if (data != null) {
                    FireEyeLog.i(TAG, "[collectAndReportIfNeed] ProcessExitReasonData=$data")
                    // Records that are not meant to be reported right away are cached and sent
                    // later in the RESET batch below.
                    if (data.isNeedReportRightNowType) {
                        val isCrashOrAnr = data.isCrashOrAnr
                        if (isCrashOrAnr) {
                            val relatedCrash = ProcessExitReasonCache.getRelatedCrash(processName)
                            // Type codes come from the callbacks: 1 from onAnr, 2 from
                            // onJavaCrash, 3 from onNativeCrash. A link is made only when the code
                            // matches the exit reason; for example, cached type 2 with REASON_ANR
                            // leaves relatedId null.
                            if (relatedCrash != null && relatedCrash.type == 1 && data.reason == ApplicationExitInfo.REASON_ANR) {
                                data.relatedId = relatedCrash.crashDesc.exceptionUuid
                                data.relatedType = "anr"
                            } else if (relatedCrash != null && relatedCrash.type == 2 && data.reason == ApplicationExitInfo.REASON_CRASH) {
                                data.relatedId = relatedCrash.crashDesc.exceptionUuid
                                data.relatedType = "crash"
                            } else if (relatedCrash != null && relatedCrash.type == 3 && data.reason == ApplicationExitInfo.REASON_CRASH_NATIVE) {
                                data.relatedId = relatedCrash.crashDesc.exceptionUuid
                                data.relatedType = "crash"
                            }
                        }
                        FireEyeLog.i(TAG, "[collectAndReportIfNeed] isCrashOrAnr=$isCrashOrAnr, relatedId=" + data.relatedId + ", relatedType=" + data.relatedType)
                        // With related mode on, a crash or ANR exit that has no matching cached
                        // crash is dropped; every other exit is reported.
                        if (isCrashOrAnr && enableRelated) {
                            if (data.relatedId != null) {
                                report(arrayListOf(data))
                            }
                        } else {
                            report(arrayListOf(data))
                        }
                        // The related crash is cleared after any immediate-report record, linked
                        // or not, so it cannot attach to a later exit.
                        ProcessExitReasonCache.deleteRelatedCrash(processName)
                    } else {
                        ProcessExitReasonCache.cacheProcessExitReasonData(data)
                    }
                }
            }
        }

        // 判断是否需要上报缓存的历史退出原因数据
        if (switchType == PluginCommonSwitch.SwitchType.RESET) {
            // The clear is posted to ReportMachine's handler and then moved to a thread, so it
            // runs after the report call has been handed over.
            val logs = ProcessExitReasonCache.getProcessExitReasonDataCache()
            if (logs != null) {
                report(logs)
                ReportMachine.handler.post { ThreadUtil.runInThread { ProcessExitReasonCache.clearProcessExitReasonDataCache() } }
            }
        }
    }
    /**
     * Before registering for crash events, this stores the current foreground state from
     * Utils.isInterestingToUser. It returns PERF_TYPE only when enabled, otherwise null.
     */
    override fun enable(): List<String>? {
        val types: List<String>? = null
        if (enable) {
            recordIsForegroundStatus(Utils.isInterestingToUser())
            CrashPublisher.registerObserver(this)
            return arrayListOf(PERF_TYPE)
        }
        return types
    }

    /**
     * This unregisters only if enable was true, which mirrors the registration in enable().
     */
    override fun disable() {
        if (enable) {
            CrashPublisher.unRegisterObserver(this)
        }
    }

    override fun destroy() {
        // ignore
    }


    override fun pluginName(): String {
        return NAME
    }

    override fun isSupport(): Boolean {
        // API 30 (R) is the level at which getHistoricalProcessExitReasons exists.
        val isSupport: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        FireEyeLog.i(TAG, "[isSupport] sdkInt=" + Build.VERSION.SDK_INT + ", isSupport=" + isSupport)
        return isSupport
    }

    /**
     * Asks for at most 20 records of this package (pid 0 means any process) and returns the first
     * one whose process name equals the given name. It returns null when the service is missing or
     * no record matches.
     */
    private fun filterBestMatchAppExitInfo(context: Context, processName: String?): ApplicationExitInfo? {
        // 查看最近进程退出原因
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val exitReasons = activityManager?.getHistoricalProcessExitReasons(context.packageName, 0, 20)
            FireEyeLog.i(TAG, "[filterBestMatchAppExitInfo] exitReasons?.size=" + exitReasons?.size)
            val isDebug = FireEye.with().isDebug
            // The full record list is logged only in debug mode.
            if (isDebug && exitReasons != null) {
                for (exitInfo in exitReasons) {
                    FireEyeLog.d(TAG, "[filterBestMatchAppExitInfo] $exitInfo")
                }
            }
            if (exitReasons != null) {
                for (exitInfo in exitReasons) {
                    if (processName == exitInfo.processName) {
                        return exitInfo
                    }
                }
            }
        }
        return null
    }

    /**
     * Maps a foreground state to 1 and anything else to -1; an explicit argument wins over
     * ProcessUILifecycleOwner. The cache is written only when the value differs from the in-memory
     * one, which starts at 0. So the first call always writes, and a repeat with the same state
     * does not.
     */
    private fun recordIsForegroundStatus(real: Boolean? = null) {
        this.processName?.let { processN ->
            var isForeground = -1
            val foreground = real ?: ProcessUILifecycleOwner.isProcessForeground()
            if (foreground) {
                isForeground = 1
            }
            if (isForeground != this.isForeground) {
                ProcessExitReasonCache.cacheIsForegroundStatus(processN, isForeground)
            }
            this.isForeground = isForeground
        }
        FireEyeLog.i(TAG, "[recordIsForegroundStatus] processName=" + processName +  ", real=" + real + ", isForeground=" + isForeground)
    }

    /**
     * Each record with an attach file becomes its own issue carrying att_file.zip, and all records
     * without one share a single issue. For example, three records, one of them with a file,
     * produce two issues.
     */
    private fun report(dataList: List<ProcessExitReasonData>) {
        // 文件单独上报，非文件内容合并上报
        FireEyeLog.i(TAG, "[report] dataList.size=" + dataList.size)
        if (dataList.isNotEmpty()) {
            val noFileDataList = ArrayList<ProcessExitReasonData>()
            for (data in dataList) {
                // A blank path counts as no attachment.
                if (data.attachFile.isBlank()) {
                    noFileDataList.add(data)
                    continue
                }
                val obj = JSONObject()
                val array = JSONArray()
                array.put(data.toReportJson())
                obj.put("list", array)
                FireEyeLog.d(TAG, "[report] with attach file, obj=$obj")
                val issue = Issue(
                    perfType = PERF_TYPE,
                    perfName = PERF_NAME,
                    content = obj,
                    files = arrayListOf(IssueFile("att_file.zip", data.attachFile))
                )
                issue.reportCallback = this
                reportIssue(issue)
            }
            if (noFileDataList.size > 0) {
                val obj = JSONObject()
                val array = JSONArray()
                for (data in noFileDataList) {
                    array.put(data.toReportJson())
                }
                obj.put("list", array)
                FireEyeLog.d(TAG, "[report] without attach file, obj=$obj")
                val issue = Issue(
                    perfType = PERF_TYPE,
                    perfName = PERF_NAME,
                    content = obj,
                    files = null,
                )
                issue.reportCallback = this
                reportIssue(issue)
            }
        }
    }

    /**
     * The last crash callback for this process overwrites any earlier cached related crash.
     */
    override fun onJavaCrash(crashDesc: CrashDesc) {
        FireEyeLog.e(TAG, "[onJavaCrash] crashDesc=$crashDesc, processName=$processName")
        this.processName?.let {
            ProcessExitReasonCache.cacheRelatedCrash(it, RelatedCrash(2, crashDesc))
        }
    }

    override fun onNativeCrash(crashDesc: CrashDesc) {
        FireEyeLog.e(TAG, "[onNativeCrash] crashDesc=$crashDesc, processName=$processName")
        this.processName?.let {
            ProcessExitReasonCache.cacheRelatedCrash(it, RelatedCrash(3, crashDesc))
        }
    }

    override fun onAnr(crashDesc: CrashDesc) {
        FireEyeLog.e(TAG, "[onAnr] crashDesc=$crashDesc, " + " processName=" + processName)
        this.processName?.let {
            ProcessExitReasonCache.cacheRelatedCrash(it, RelatedCrash(1, crashDesc))
        }
    }

    fun setForceEnable(forceEnable: Boolean) {
        FireEyeLog.i(TAG, "[setForceEnable] forceEnable=$forceEnable")
        this.forceEnable = forceEnable
    }

    /**
     * The flag passed in is ignored; recordIsForegroundStatus asks ProcessUILifecycleOwner for the
     * state again.
     */
    override fun onForeground(isForeground: Boolean) {
        if (enable) {
            FireEyeLog.i(TAG, "[onForeground] isForeground=$isForeground")
            recordIsForegroundStatus()
        }
    }

    override fun onSuccess(dbId: Int) {
        FireEyeLog.i(TAG, "[ReportCallback.onSuccess] dbId=$dbId")
    }

    /**
     * Failed reports are only logged; the data is not re-cached here.
     */
    override fun onFailure(errorCode: Int?, errorMsg: String?, dbId: Int, throwable: Throwable?) {
        if (throwable != null) {
            FireEyeLog.e(TAG, "[ReportCallback.onFailure] dbId=" + dbId + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg, throwable)
        } else {
            FireEyeLog.e(TAG, "[ReportCallback.onFailure] dbId=" + dbId + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg)
        }
    }

    companion object  {
        private const val NAME = "ProcessExitReasonPlugin"
        /**
         * This is both the type returned from enable() and the perfType on every reported issue.
         */
        private const val PERF_TYPE = "20"
        private const val PERF_NAME = "ProcessExit"

        /**
         * JSON keys read from the config in updateConfig.
         */
        private const val CFG_KEY_FREE_REFLECT = "freeReflect"
        private const val CFG_KEY_RELATED = "related"
        private const val CFG_KEY_RATIO = "ratio"

        /** 基于文件锁实现多进程同步 */
        private const val PROCESS_FILE_LOCK = "process_exit_reason.lock"

        const val TAG = "ProcessExitReasonPlugin"
    }
}
