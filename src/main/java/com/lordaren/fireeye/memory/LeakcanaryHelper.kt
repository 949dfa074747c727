/*
 * Configures LeakCanary for the memory module and turns each successful heap analysis into a
 * "memory_leak" Issue sent through MemoryManager.memoryPlugin. init posts its work to the UI
 * thread and reads MemoryManager.config, so the config must be set before that posted work runs.
 * When enabled, it installs a heap dumper that prefers ForkJvmHeapDumper, adds an upload listener
 * to the existing event listeners, and hides LeakCanary's launcher icon and notifications.
 * checkLeakType and leakCanaryVersion supply the leak category and library version for each
 * report.
 */
package com.lordaren.fireeye.memory

import android.os.Debug
import com.kwai.koom.javaoom.fastdump.ForkJvmHeapDumper
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.util.thread.ThreadUtil
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.MemoryUtil
import java.io.File
import leakcanary.EventListener
import leakcanary.HeapDumper
import leakcanary.LeakCanary
import org.json.JSONArray
import org.json.JSONObject

/**
 * 1、隐藏LeakCanary展示页面的桌面icon
 * 2、监听HeapAnalysisSucceeded，上报泄露信息
 */
internal object LeakcanaryHelper {

    /**
     * Sent as sourceVia on every reported Issue.
     */
    private const val SOURCE = "LeakCanary"

    private const val TAG = "LeakcanaryHelper"

    // leak types and the leaking-status reasons that identify them
    private const val TYPE_ACTIVITY = "Activity"
    private const val TYPE_SERVICE = "Service"
    private const val TYPE_FRAGMENT = "Fragment"
    private const val TYPE_VIEW_MODEL = "ViewModel"
    private const val TYPE_VIEW = "View"
    private const val TYPE_OTHER = "Other"
    private const val TYPE_ACTIVITY_STR = "Activity#onDestroy()"
    private const val TYPE_SERVICE_STR = "Service#onDestroy()"
    private const val TYPE_FRAGMENT_STR = "Fragment#onDestroy()"
    private const val TYPE_VIEW_FRAGMENT_STR = "Fragment#onDestroyView()"
    private const val TYPE_VIEW_STR = "View#onDetachedFromWindow()"
    private const val TYPE_VIEW_MODEL_STR = "ViewModel#onCleared()"

    private const val KEY_LEAK_TYPE = "leakType"
    private const val KEY_REFERENCE_PATH = "referencePath"
    private const val KEY_LEAK_RESULT = "leakResult"

    /**
     * Maps a leakingStatusReason to a category by the first substring that matches, tested in the
     * order shown. For example, a reason containing "Fragment#onDestroyView()" maps to View, not
     * Fragment. Anything unmatched maps to Other.
     */
    internal fun checkLeakType(type: String): String {
        return when {
            type.contains(TYPE_ACTIVITY_STR) -> {
                TYPE_ACTIVITY
            }
            type.contains(TYPE_FRAGMENT_STR) -> {
                TYPE_FRAGMENT
            }
            type.contains(TYPE_SERVICE_STR) -> {
                TYPE_SERVICE
            }
            type.contains(TYPE_VIEW_MODEL_STR) -> {
                TYPE_VIEW_MODEL
            }
            type.contains(TYPE_VIEW_FRAGMENT_STR) -> {
                TYPE_VIEW
            }
            type.contains(TYPE_VIEW_STR) -> {
                TYPE_VIEW
            }
            else -> {
                TYPE_OTHER
            }
        }
    }

    /**
     * Reads LeakCanary's static version field by reflection. Any failure, such as a renamed class
     * or field, leaves the result as "Unknown".
     */
    internal fun leakCanaryVersion(): String {
        var leakCanaryVersion = "Unknown"
        try {
            val versionField =
                Class.forName("leakcanary.internal.InternalLeakCanary").getDeclaredField("version")
            versionField.isAccessible = true
            // A null receiver is passed because the field is static.
            leakCanaryVersion = versionField[null] as String
        } catch (ignored: Throwable) {
        }
        return leakCanaryVersion
    }

    /**
     * 切到主线程配置LeakCanary
     */
    fun init() {
        ThreadUtil.runOnUIThread {
            try {
                // When disabled, heap dumps are switched off, and no listener or dumper is
                // installed.
                if (!MemoryManager.config.enableLeakcanary) {
                    MLog.i(TAG, "[start] disable leakcanary")
                    LeakCanary.config = LeakCanary.config.copy(dumpHeap = false)
                    return@runOnUIThread
                }

                // Builds {"leakResult":[{"leakType":..., "referencePath":[...]}]} with one entry
                // per application leak, then reports it as a single Issue.
                val analysisUploadListener = leakcanary.EventListener { event ->
                    if (event is EventListener.Event.HeapAnalysisDone.HeapAnalysisSucceeded) {
                        if (event.heapAnalysis.applicationLeaks.isEmpty()) {
                            MLog.i(TAG, "[start] disable leakcanary")
                            return@EventListener
                        }

                        val mainObj = JSONObject()
                        val leakResult = JSONArray()
                        event.heapAnalysis.applicationLeaks.forEach { leak ->
                            val obj = JSONObject()
                            val pathList = ArrayList<String>()
                            // Only the first leak trace of each leak is used.
                            val leakTrace = leak.leakTraces[0]
                            val referencePath = leakTrace.referencePath
                            val leakingObject = leakTrace.leakingObject
                            // The path starts at the leaking object and walks the reversed
                            // reference path toward the root. For example, Root.sInstance →
                            // Holder.activity → MainActivity yields ["MainActivity",
                            // "Holder.activity", "Root.sInstance"].
                            pathList.add(leakingObject.className)
                            for (r in referencePath.reversed()) {
                                var referenceName = r.originObject.className
                                r.referenceDisplayName.apply {
                                    // A display name starting with "[" adds only the owner's class
                                    // name to the path, while any other name is appended after a
                                    // dot.
                                    if (!startsWith("[")) {
                                        referenceName += ".$this"
                                    }
                                    pathList.add(referenceName)
                                }
                            }

                            val ps = JSONArray()
                            pathList.forEach { ps.put(it) }
                            obj.put(KEY_LEAK_TYPE, checkLeakType(leakingObject.leakingStatusReason))
                            obj.put(KEY_REFERENCE_PATH, ps)
                            leakResult.put(obj)
                        }
                        mainObj.put(KEY_LEAK_RESULT, leakResult)
                        val version = leakCanaryVersion()
                        MLog.i(TAG, "leakcanary version:$version leak result:$mainObj")
                        val issue = Issue(
                            "02",
                            "memory_leak",
                            mainObj,
                            null,
                            sourceVia = SOURCE,
                            sourceViaVer = version
                        )
                        // If no plugin is set, the issue is dropped without an error.
                        MemoryManager.memoryPlugin?.reportIssue(issue)
                    }
                }

                val heapDumper = object : HeapDumper {
                    override fun dumpHeap(heapDumpFile: File) {
                        // Fork dumping is used only off the main thread and only once MemoryUtil
                        // reports its native library loaded. A false result from it falls back to
                        // Debug.dumpHprofData on the same file.
                        if (MemoryUtil.sIsSoLoaded && !ThreadUtil.isMainThread) {
                            MLog.i(TAG, "use fork dump.")
                            val ret =
                                ForkJvmHeapDumper.getInstance().dump(heapDumpFile.absolutePath)
                            MLog.i(TAG, "fork dump ret:$ret")
                            if (!ret) {
                                Debug.dumpHprofData(heapDumpFile.absolutePath)
                            }
                        } else {
                            Debug.dumpHprofData(heapDumpFile.absolutePath)
                        }
                    }
                }

                LeakCanary.showLeakDisplayActivityLauncherIcon(false)
                // Appending to eventListeners keeps LeakCanary's existing listeners, and
                // retained-size computation and notifications are turned off.
                leakcanary.LeakCanary.config = leakcanary.LeakCanary.config.run {
                    this.copy(
                        retainedVisibleThreshold = MemoryManager.config.leakcanaryObjectThreshold,
                        computeRetainedHeapSize = false,
                        heapDumper = heapDumper,
                        eventListeners = eventListeners + analysisUploadListener,
                        showNotifications = false
                    )
                }

                MLog.i(TAG, "init leakcanary success")
            } catch (e: Throwable) {
                MLog.e(TAG, "init leakcanary error", e)
            }
        }
    }
}
