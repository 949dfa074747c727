/*
 * Holds the memory monitor's settings as plain mutable fields with defaults: on/off switches,
 * per-resource thresholds, increments, check intervals in milliseconds, analysis switches and
 * Bitmap, View and object size limits. Nothing here checks the values; other code sets and reads
 * them. toString writes only seven of the switches.
 */
package com.lordaren.fireeye.memory.common

import android.os.Build

class MemoryConfig {

    var enableLeakcanary = false

    /**
     * 主模块开关
     */
    var enableMemoryLevel = false

    var enableMemoryLevelReport = false

    var enableOOMDump = false

    var enableThresholdDump = false

    var enableExceedAndInvisibleBitmapMonitor = false

    var enableInvisibleViewMonitor = false

    var enableFixActivityLeak = false

    var removeHprof = false

    /**
     * 文件描述符数量
     */
    var fdThreshold = 1000

    var fdIncrement = -1

    /**
     * 检查文件描述符间隔
     */
    var fdInterval = 20000L

    /**
     * 线程数量
     */
    var threadThreshold = 450

    var threadIncrement = -1

    /**
     * 检查线程数量间隔
     */
    var threadInterval = 20000L

    /**
     * dalvik堆内存上限
     */
    var dalvikThreshold = 80

    var dalvikIncrement = -1

    /**
     * 检查dalvik堆间隔
     */
    var dalvikInterval = 10000L

    /**
     * native 堆内存上限
     */
    var nativeThreshold = 100

    var nativeIncrement = -1

    /**
     * 检查native堆内存间隔
     */
    var nativeInterval = 10000L

    /**
     * 虚拟内存阈值
     */
    var vmThreshold = 3984588800

    var vmIncrement = -1

    /**
     * 检查虚拟内存间隔
     */
    var vmInterval = 20000L

    /**
     * pss内存上限
     */
    var pssThreshold = 1024L * 1024 * 1024

    var pssIncrement = -1

    /**
     * 检查pss间隔
     */
    var pssInterval = 10000L

    var enableDalvikAnalysis = true

    var enableFdAnalysis = true

    var enableThreadAnalysis = true

    var enableSummaryAnalysis = true

    var enableProcessAnalysis = true

    var enableVssAnalysis = true

    var enableNativeAnalysis = true

    var analysisHprof = true

    var needRawSmaps = true

    /**
     * Evaluated once when the instance is built: true up to and including API level
     * UPSIDE_DOWN_CAKE (34), false on newer devices, unless reassigned.
     */
    var dumpSdkVersionMatch = Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    var enablePssAnalysis = false

    /**
     * 按时间间隔汇报数据
     */
    var memoryLevelInterval = 15000L

    var memoryTopReportRate = false

    /**
     * 大Bitmap阈值
     */
    var bigBitmapThreshold = 5 * 1024 * 1024

    /**
     * 超过大Bitmap阈值倍数
     */
    var exceedBitmapThresholdFactor = 1.5f

    /**
     * 界面不可见时大Bitmap阈值
     */
    var exceedInvisibleBitmapSizeThreshold = 500 * 1024

    /**
     * 内存泄漏对象数量
     */
    var leakcanaryObjectThreshold = 10

    /**
    View不可见大小占比
     */
    var invisibleViewThreshold = 0.5F

    /**
     * This is 1,048,576; bigObjectPathSize below is twenty times that, 20,971,520.
     */
    var bigObjectSize = 1024 * 1024

    var bigObjectPathSize = 20 * 1024 * 1024

    /**
     * Each flag is followed by a comma and the last by the closing brace, so the result is one
     * JSON object; with defaults it reads {"enableMemoryLevel":false, ...
     * ,"enableFixActivityLeak":false}.
     */
    override fun toString(): String {
        val enableL = "$enableMemoryLevel,"
        val enableR = "$enableMemoryLevelReport,"
        val enableO = "$enableOOMDump,"
        val enableT = "$enableThresholdDump,"
        val enableE = "$enableExceedAndInvisibleBitmapMonitor,"
        val enableI = "$enableInvisibleViewMonitor,"
        return "{\"enableMemoryLevel\":" + enableL +
                "\"enableMemoryLevelReport\":" + enableR +
                "\"enableOOMDump\":" + enableO +
                "\"enableThresholdDump\":" + enableT +
                "\"enableExceedAndInvisibleBitmapMonitor\":" + enableE +
                "\"enableInvisibleViewMonitor\":" + enableI +
            "\"enableFixActivityLeak\":" + "$enableFixActivityLeak}"
    }
}
