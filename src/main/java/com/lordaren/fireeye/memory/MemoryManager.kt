/*
 * Acts as the memory module's entry point. initEnvironment records the Application and a cache
 * directory, and start, dump, stripDump and analysis refuse to run until that is done. Once
 * started, MonitorModule reports dangerous levels to mMonitorResult, which may start
 * AnalysisModule and then stop monitoring. Analysis output reaches ReportModule through
 * mAnalysisResult. The three modules are created lazily on first use, and memoryPlugin is the
 * reporting hook that LeakcanaryHelper calls.
 */
package com.lordaren.fireeye.memory

import android.app.Application
import com.lordaren.fireeye.memory.analysis.AnalysisModule
import com.lordaren.fireeye.memory.analysis.AnalysisResult
import com.lordaren.fireeye.memory.analysis.IAnalysisResult
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.common.IMemoryEvent
import com.lordaren.fireeye.memory.common.MemoryConfig
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.monitor.IMonitor
import com.lordaren.fireeye.memory.monitor.IMonitorResult
import com.lordaren.fireeye.memory.monitor.MonitorModule
import com.lordaren.fireeye.memory.report.ReportModule
import com.lordaren.fireeye.memory.tool.MemoryCompare
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.postDelay

object MemoryManager {

    private const val TAG = "MemoryManager"

    /**
     * Exposed read-only to other classes in the module, such as LeakcanaryHelper, through config.
     */
    private var mConfig: MemoryConfig = MemoryConfig()
    internal val config: MemoryConfig
        get() = mConfig

    /**
     * Lazy creation lets these modules refer to the callback objects declared below them, because
     * those objects are already initialized by the time a module is first used.
     */
    private val mAnalysis: AnalysisModule by lazy {
        AnalysisModule(mAnalysisResult)
    }
    private val mMonitor: MonitorModule by lazy {
        MonitorModule(mMonitorResult)
    }
    private val mReport: ReportModule by lazy {
        ReportModule()
    }

    private val mMonitorResult = object : IMonitorResult {
        override fun onDangerous(
            monitor: IMonitor,
            level: com.lordaren.fireeye.memory.common.MemoryLevel,
            status: com.lordaren.fireeye.memory.common.MemoryStatus
        ) {
            // A monitor whose type has analysis turned off in config starts nothing, and
            // monitoring continues. For example, an FD alert with enableFdAnalysis false is
            // ignored.
            var startAnalysis = true
            if (!this@MemoryManager.config.enableDalvikAnalysis && monitor.type() == com.lordaren.fireeye.memory.common.MemoryType.DALVIK) {
                startAnalysis = false
            }
            if (!this@MemoryManager.config.enableFdAnalysis && monitor.type() == com.lordaren.fireeye.memory.common.MemoryType.FD) {
                startAnalysis = false
            }
            if (!this@MemoryManager.config.enableThreadAnalysis && monitor.type() == com.lordaren.fireeye.memory.common.MemoryType.THREAD_COUNT) {
                startAnalysis = false
            }
            if (!this@MemoryManager.config.enableVssAnalysis && monitor.type() == com.lordaren.fireeye.memory.common.MemoryType.VIRTUAL_MEMORY) {
                startAnalysis = false
            }
            if (!this@MemoryManager.config.enableNativeAnalysis && monitor.type() == com.lordaren.fireeye.memory.common.MemoryType.NATIVE) {
                startAnalysis = false
            }
            if (!this@MemoryManager.config.enablePssAnalysis && monitor.type() == com.lordaren.fireeye.memory.common.MemoryType.PSS) {
                startAnalysis = false
            }

            // Monitoring stops only when AnalysisModule.start reports success. A refused start
            // leaves the monitors running.
            if (startAnalysis &&
                mAnalysis.start(monitor.analysisType(), status, monitor.type())
            ) {
                MLog.i(TAG, "start analysis success, stop monitor")
                this@MemoryManager.stop()
            }
        }
    }

    private val mAnalysisResult = object : IAnalysisResult {
        override fun onResult(dir: String, result: AnalysisResult?) {
            mReport.start(dir, result)
        }
    }


    private fun isInit(): Boolean {
        return Constants.App.application != null
    }

    /**
     * 请在合适的时机调用
     * 可以根据自己需要直接使用内部类
     * AnalysisModule.start接口
     */
    fun analysis() {
        // Without initEnvironment this returns after logging, and nothing is posted.
        if (!isInit()) {
            MLog.e(TAG, "cannot analysis: please initEnvironment first!")
            return
        }

        // 异步执行
        postDelay({
            // Uses a zero delay so the analysis runs asynchronously rather than on the caller's
            // stack. It passes the fixed value 31 and the monitor's current status.
            mAnalysis.start(31, mMonitor.getStatus())
        }, 0)
    }

    /**
     * 根据路径直接dump，dump的速度取决
     * 于应用使用内存的大小
     * @param path 完整路径
     * @param callback 结果回调
     */
    fun dump(path: String, callback: Function1<Boolean, Unit>) {
        // On either guard failure this returns without invoking callback, so callers get no result
        // at all.
        if (!mConfig.dumpSdkVersionMatch) {
            MLog.e(TAG, "cannot dump: sdk version not match!")
            return
        }
        if (!isInit()) {
            MLog.e(TAG, "cannot dump: please initEnvironment first!")
            return
        }
        mAnalysis.dump(path, callback)
    }

    fun getStatus(): MemoryStatus {
        return mMonitor.getStatus()
    }

    /**
     * 初始化配置
     */
    fun initEnvironment(application: Application, event: IMemoryEvent?) {
        Constants.App.application = application
        // A directory already set through setCacheDirectory is kept. Otherwise it falls back from
        // the external files directory to the internal cache directory when the external one is
        // unavailable.
        if (Constants.Disk.cacheDir.isEmpty()) {
            Constants.Disk.cacheDir = application.getExternalFilesDir(null)?.absolutePath ?: application.cacheDir.absolutePath
        }

        // The handler may be null.
        MemoryEvent.setHandler(event)
    }

    /**
     * 设置缓存目录
     * 默认值为外部文件目录，不可用时为缓存目录
     */
    fun setCacheDirectory(dir: String) {
        // Only takes effect for later use. Called before initEnvironment, it also stops
        // initEnvironment from choosing a default.
        Constants.Disk.cacheDir = dir
    }

    /**
     * The leftover hprof check runs first, so it still happens when threshold dumping is disabled
     * or initEnvironment was not called.
     */
    fun start() {
        // 检查并上传上次的hprof
        mReport.checkHprofUpload()

        if (!config.enableThresholdDump) {
            MLog.e(TAG, "cannot start, disable.")
            return
        }
        if (!isInit()) {
            MLog.e(TAG, "cannot start: please initEnvironment first!")
            return
        }
        mMonitor.start()
    }


    /**
     * 开启对比区间
     */
    fun startPoint(record: Boolean) {
        // Opens the comparison interval that stopPoint closes through MemoryCompare.mark.
        MemoryCompare.start(record)
    }

    /**
     * Also called from onDangerous after analysis starts. Before initEnvironment it does nothing.
     */
    fun stop() {
        if (isInit()) {
            mMonitor.stop()
        }
    }

    /**
     * 结束对比区间
     */
    fun stopPoint(record: Boolean, callback: Function1<String, Unit>) {
        MemoryCompare.mark(record, callback)
    }

    /**
     * Uses the same guards as dump, and a failed guard likewise leaves callback uncalled.
     */
    fun stripDump(path: String, callback: Function1<Boolean, Unit>) {
        if (!mConfig.dumpSdkVersionMatch) {
            MLog.e(TAG, "cannot strip dump: sdk version not match!")
            return
        }
        if (!isInit()) {
            MLog.e(TAG, "cannot strip dump: please initEnvironment first!")
            return
        }
        mAnalysis.stripDump(path, callback)
    }

    /**
     * Read by LeakcanaryHelper through a safe call, so leak reports are dropped while it is null.
     */
    var memoryPlugin: MemoryPlugin? = null
}
