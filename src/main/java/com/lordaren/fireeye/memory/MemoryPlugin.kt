/*
 * Hooks memory monitoring into the host plugin lifecycle, with MemoryManager.config as the shared
 * state that every step reads. init sets up logging, root view detection, the MemoryManager
 * environment and a crash observer that hands Java crashes to OOMHandler. enable only starts
 * collectors and detectors when init ran to the end, then returns type codes for the report kinds
 * switched on in config. disable stops the monitors using the same config checks that started
 * them, so init must come before enable for any monitoring to run.
 */
package com.lordaren.fireeye.memory

import android.app.Application
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.brigde.CrashDesc
import com.lordaren.fireeye.lib.base.brigde.CrashObserver
import com.lordaren.fireeye.lib.base.brigde.CrashPublisher
import com.lordaren.fireeye.lib.base.plugin.Plugin
import com.lordaren.fireeye.memory.bitmap.BitmapDetectorManager
import com.lordaren.fireeye.memory.collect.MemoryInfoCollect
import com.lordaren.fireeye.memory.common.FireEyeMemoryConfig
import com.lordaren.fireeye.memory.common.IMemoryEvent
import com.lordaren.fireeye.memory.util.LogProxy
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.viewdetect.RootViewDetect
import com.lordaren.fireeye.memory.viewdetect.ViewVisibleDetectManager
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern

class MemoryPlugin(
    private var memoryConfig: FireEyeMemoryConfig? = FireEyeMemoryConfig(),
    private var memoryEvent: IMemoryEvent?=null
) : Plugin() {
    /**
     * Set only on the last step of init, so it stays false when the x86 check returns early;
     * enable then starts nothing but still reports types from config.
     */
    private var isInit = false

    override fun init(app: Application) {
        //x86设备屏蔽
        if (isX86Abi(Global.comInfo.cpuType ?: "")) {
            FireEyeLog.i(TAG, "memory plugin can not support x86 devices!!")
            return
        }
        // Routes the module's MLog output into FireEyeLog at the same level, so memory logs end up
        // in the host log.
        MLog.setProxy(object : LogProxy {
            override fun i(tag: String, msg: String) {
                FireEyeLog.i(tag, msg)
            }

            override fun d(tag: String, msg: String) {
                FireEyeLog.d(tag, msg)
            }

            override fun e(tag: String, msg: String) {
                FireEyeLog.e(tag, msg)
            }
        })

        // Both the bitmap and the view monitors rely on RootViewDetect, so it is set up when
        // either flag is on; disable tears it down under the same condition.
        if (MemoryManager.config.enableExceedAndInvisibleBitmapMonitor || MemoryManager.config.enableInvisibleViewMonitor) {
            RootViewDetect.init()
        }

        MemoryManager.memoryPlugin = this
        MemoryManager.initEnvironment(app, memoryEvent)
        // Only Java crashes are acted on; ANR and native crash callbacks are left empty.
        CrashPublisher.registerObserver(object : CrashObserver {
            override fun onAnr(crashDesc: CrashDesc) {

            }

            @Throws(JSONException::class)
            override fun onJavaCrash(crashDesc: CrashDesc) {
                MLog.i(
                    TAG,
                    "onJavaCrash enableOOMDump:" + MemoryManager.config.enableOOMDump
                )
                //开启oom采集
                if (MemoryManager.config.enableOOMDump) {
                    // The crash uuid and message are passed along so the OOM record can be matched
                    // to this crash.
                    OOMHandler.onCrashHappen(
                        crashDesc.exceptionUuid,
                        crashDesc.exceptionMsg
                    )
                }
            }

            override fun onNativeCrash(crashDesc: CrashDesc) {

            }


        })
        isInit = true
    }


    private var memoryInfoCollector: MemoryInfoCollect? = null
    /**
     * The returned list is built from config flags even when isInit is false, so callers may see
     * types for monitors that were never started.
     */
    override fun enable(): List<String> {
        val enablePlugins = ArrayList<String>()
        if (isInit) {
            //开启采集
            MemoryManager.start()
            //开启内存水位采集
            memoryInfoCollector = MemoryInfoCollect(this).apply {
                this.start()
            }
            //检查上次是否有oom文件
            OOMHandler.checkAndroidUploadOOMFile()
            LeakcanaryHelper.init()
            //开启bitmap检测
            if (MemoryManager.config.enableExceedAndInvisibleBitmapMonitor) {
                BitmapDetectorManager.start()
            }
            if (MemoryManager.config.enableInvisibleViewMonitor) {
                ViewVisibleDetectManager.start()
            }
        }

        // Example: with enableMemoryLevelReport and enableExceedAndInvisibleBitmapMonitor on and
        // the rest off, the result is ["01", "18"].
        if (MemoryManager.config.enableMemoryLevelReport) {
            enablePlugins.add(TYPE_MEMORY_LEVEL)
        }
        if (MemoryManager.config.memoryTopReportRate) {
            enablePlugins.add(TYPE_MEMORY_TOP)
        }
        if (MemoryManager.config.enableThresholdDump) {
            enablePlugins.add(TYPE_MEMORY_LEAK)
        }
        if (MemoryManager.config.enableExceedAndInvisibleBitmapMonitor) {
            enablePlugins.add(TYPE_BITMAP)
        }
        if (MemoryManager.config.enableInvisibleViewMonitor) {
            enablePlugins.add(TYPE_VIEW_VISIBLE)

        }
        return enablePlugins
    }


    /**
     * Each stop mirrors a start in enable under the same config flag, and the safe call skips the
     * collector when enable never created it.
     */
    override fun disable() {
        MemoryManager.stop()
        //停止内存水位采集
        memoryInfoCollector?.stop()

        //停止bitmap检测
        if(MemoryManager.config.enableExceedAndInvisibleBitmapMonitor){
            BitmapDetectorManager.stop()
        }
        if(MemoryManager.config.enableInvisibleViewMonitor){
            ViewVisibleDetectManager.stop()
        }
        if (MemoryManager.config.enableExceedAndInvisibleBitmapMonitor || MemoryManager.config.enableInvisibleViewMonitor) {
            RootViewDetect.destroy()
        }

    }



    override fun updateConfig(config: JSONObject?) {
        FireEyeLog.i(TAG, "[updateConfig] config:$config")
        // The plugin's config writes the update straight into MemoryManager.config, which the
        // monitors above read.
        memoryConfig?.updateConfig(config)
    }

    override fun pluginName(): String = TYPE_MEMORY

    override fun destroy() {
    }

    /**
     * Uses find, so the pattern may match anywhere in the ABI string: "x86_64", "x86" and "mips"
     * all match, while "arm64-v8a" does not. Because any exception is swallowed and leaves matcher
     * null, the result is then false.
     */
    private fun isX86Abi(cpuAbi: String): Boolean {
        var matcher: Matcher? = null
        try {
            matcher = Pattern.compile("i686|mips|x86_64|x86").matcher(cpuAbi)
        } catch (e: Exception) {
        }
        return matcher != null && matcher.find()
    }


    companion object {
        private const val TAG = "MemoryPlugin"

        //upload info
        const val PERF_NAME_MEMORY_LEVEL = "memory_level"
        const val PERF_NAME_MEMORY_LEAK = "memory_leak"
        const val PERF_NAME_MEMORY_TOP = "memory_top"
        const val PERF_NAME_OOM = "oom"
        const val PERF_NAME_BITMAP = "bitmap"
        const val PERF_NAME_VIEW = "view"

        const val PERF_NAME_LEAK = "leak"
        const val SOURCE_DUMP = "dump"

        //define type
        const val TYPE_MEMORY = "MemoryPlugin"
        /**
         * Type codes that enable returns for each enabled report kind; TYPE_MEMORY is what
         * pluginName reports.
         */
        const val TYPE_MEMORY_LEVEL = "01"
        const val TYPE_MEMORY_LEAK = "02"
        const val TYPE_MEMORY_TOP = "03"
        const val TYPE_OOM = "04"
        const val TYPE_BITMAP = "18"
        const val TYPE_VIEW_VISIBLE = "19"
        const val TYPE_HPROF_BACK_ANALYSIS = "22"
    }


}
