/*
 * Applies a remotely delivered JSON config to the shared MemoryManager.config, and exposes helpers
 * that read or set that same object. updateConfig parses the JSON with Gson into
 * MemoryDynamicConfig and turns each rate into a boolean through sampleRate. Thresholds, analysis
 * switches and the model and OS-version blocklists are applied only when threshold dumping comes
 * out enabled. A null JSON changes flags only when isOpenDebug and the FireEye debug flag are both
 * set. Any Throwable is logged and swallowed, so fields assigned before a failure keep their new
 * values.
 */
package com.lordaren.fireeye.memory.common

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.lordaren.fireeye.lib.base.FireEye
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.plugin.IDynamicConfig
import com.lordaren.fireeye.lib.base.util.Utils
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.util.MLog
import org.json.JSONObject

class FireEyeMemoryConfig : IDynamicConfig {

    companion object {
        private const val TAG = "MemoryDynamicConfig"

        /**
         * Returns the string form of the shared config object.
         */
        fun getConfigInfo(): String = MemoryManager.config.toString()
    }


    /**
     * Serves as the default for sampleRate's debug argument, so it must be set before updateConfig
     * to have any effect there.
     */
    var isOpenDebug = false

    /**
     * Writes straight into the shared config; the threshold defaults to 10.
     */
    fun openLeakCanary(threshold: Int = 10) {
        MemoryManager.config.enableLeakcanary = true
        MemoryManager.config.leakcanaryObjectThreshold = threshold
    }

    fun getBigBitmapThreshold(): Int {
        return MemoryManager.config.bigBitmapThreshold
    }

    fun getExceedInvisibleBitmapSizeThreshold(): Int {
        return MemoryManager.config.exceedInvisibleBitmapSizeThreshold
    }

    override fun updateConfig(json: JSONObject?) {
        try {
            // With no JSON, nothing is sampled, and the listed features are forced on only in
            // debug; otherwise the config is left unchanged.
            if (json == null) {
                if (isOpenDebug && FireEye.with().isDebug) {
                    MemoryManager.config.apply {
                        enableMemoryLevel = true
                        enableMemoryLevelReport = true
                        enableOOMDump = true
                        enableThresholdDump = true
                        enableExceedAndInvisibleBitmapMonitor = true
                        enableFixActivityLeak = true
                        memoryTopReportRate = true
                    }
                }
                return
            }
            // The ?.also / ?: run pair below handles a null parse result by only logging it.
            val fireEyeMemoryConfig = Gson().fromJson(json.toString(), MemoryDynamicConfig::class.java)
            fireEyeMemoryConfig?.also {
                MemoryManager.config.apply {
                    // Every flag is sampled again on each call, so a later update with the same
                    // rate can still flip a flag.
                    memoryTopReportRate = sampleRate(it.memoryTopReportRate)

                    enableMemoryLevel = sampleRate(it.memoryLevelRate)
                    enableMemoryLevelReport = sampleRate(it.memoryLevelReportRate)
                    enableOOMDump = sampleRate(it.oomDumpRate)
                    enableThresholdDump = sampleRate(it.thresholdDumpRate)

                    enableExceedAndInvisibleBitmapMonitor = sampleRate(it.exceedAndInvisibleBitmapRatio)
                    // Passing false means debug mode never forces this monitor on; it depends only
                    // on the ratio. analysisHprof below works the same way.
                    enableInvisibleViewMonitor = sampleRate(it.invisibleViewsRatio, false)
                    enableFixActivityLeak = sampleRate(it.fixActivityLeakRatio)

                    MLog.i(
                        TAG,
                        "[updateConfig] enableMemoryLevel:$enableMemoryLevel, enableMemoryLevelReport:$enableMemoryLevelReport, enableThresholdDump:$enableThresholdDump, enableOOMDump:$enableOOMDump"
                    )

                    // When threshold dumping is off, the thresholds, analysis switches and
                    // blocklists below are skipped, and earlier values stay in place.
                    if (enableThresholdDump) {
                        // A missing memoryThreshold section leaves every threshold at its previous
                        // value.
                        it.memoryThreshold?.also { threshold ->
                            dalvikThreshold = threshold.dalvik
                            nativeThreshold = threshold.native
                            vmThreshold = threshold.vm32
                            fdThreshold = threshold.fd
                            threadThreshold = threshold.thread
                            pssThreshold = threshold.pss
                            bigBitmapThreshold = threshold.bigBitmap
                            exceedBitmapThresholdFactor = threshold.exceedBitmap
                            exceedInvisibleBitmapSizeThreshold = threshold.exceedInvisibleBitmapSize
                            invisibleViewThreshold = threshold.invisibleView
                            bigObjectSize = threshold.bigObject
                            bigObjectPathSize = threshold.bigObjectPath
                            MLog.i(
                                TAG,
                                "[updateConfig] dalvikThreshold:$dalvikThreshold, nativeThreshold:$nativeThreshold, vmThreshold:$vmThreshold, fdThreshold:$fdThreshold, threadThreshold:$threadThreshold, pssThreshold:$pssThreshold, bitBitmapThreshold:$bigBitmapThreshold"
                            )
                            MLog.i(
                                TAG,
                                "[updateConfig] exceedBitmapThresholdFactor:$exceedBitmapThresholdFactor, exceedInvisibleBitmapSizeThreshold:$exceedInvisibleBitmapSizeThreshold, invisibleViewThreshold:$invisibleViewThreshold"
                            )
                            MLog.i(
                                TAG,
                                "[updateConfig] bigObjectSize:$bigObjectSize, bigObjectPathSize:$bigObjectPathSize"
                            )
                        }

                        it.analysisConfig?.also { analysisConfig ->
                            enableDalvikAnalysis = analysisConfig.enableDalvik
                            enableFdAnalysis = analysisConfig.enableFd
                            enableThreadAnalysis = analysisConfig.enableThread
                            enableVssAnalysis = analysisConfig.enableVss
                            enableNativeAnalysis = analysisConfig.enableNative
                            enablePssAnalysis = analysisConfig.enablePss
                            analysisHprof =  sampleRate(analysisConfig.hprofAnalysisRatio, false)
                            removeHprof = analysisConfig.removeHprof
                            MLog.i(
                                TAG,
                                "[updateConfig] enableDalvikAnalysis:$enableDalvikAnalysis, enableFdAnalysis:$enableFdAnalysis, enableThreadAnalysis:$enableThreadAnalysis, enableVssAnalysis:$enableVssAnalysis, enableNativeAnalysis:$enableNativeAnalysis, enablePssAnalysis:$enablePssAnalysis, analysisHprof:$analysisHprof, removeHprof:$removeHprof"
                            )
                        }

                        // Runs after analysisConfig, so a match overrides enableDalvik from it.
                        // The comparison ignores case: "Pixel 6" matches a device model "pixel 6".
                        // Empty items are skipped, and a null model never matches.
                        it.forkDumpBlackList?.also { list ->
                            list.forEach { item ->
                                if (!TextUtils.isEmpty(item) && TextUtils.equals(
                                        item.lowercase(),
                                        Global.comInfo.model?.lowercase()
                                    )
                                ) {
                                    MLog.i(TAG, "[updateConfig] fork dump model disable.")
                                    MemoryManager.config.enableDalvikAnalysis = false
                                }
                            }

                        }

                        // The match is exact against Build.VERSION.RELEASE: "10" does not match
                        // "10.0".
                        it.forkDumpVersionBlackList?.also { list ->
                            list.forEach { item ->
                                if (TextUtils.equals(item, Build.VERSION.RELEASE)) {
                                    MLog.i(TAG, "[updateConfig]  fork dump version disable.")
                                    MemoryManager.config.enableDalvikAnalysis = false
                                }
                            }
                        }
                    }
                }
            } ?: run {
                MLog.i(TAG, "[updateConfig] fireEyeMemoryConfig is null")
            }
        } catch (t: Throwable) {
            MLog.e(
                TAG,
                "[updateConfig] error.",
                t
            )
        }
    }

    /**
     * In debug mode with FireEye debug enabled, this returns true without sampling; otherwise it
     * defers to Utils.sampleRatio. The default isDebug is read from isOpenDebug at each call.
     */
    private fun sampleRate(
        rate: Double,
        isDebug: Boolean = isOpenDebug
    ): Boolean {
        if (isDebug) {
            if (FireEye.with().isDebug) {
                return true
            }
        }
        return Utils.sampleRatio(rate)
    }
}
