/*
 * Wires a single ViewVisibleDetector into RootViewDetect and turns its findings into an issue for
 * the memory plug-in. start re-registers the detector and stop removes it. The detector instance,
 * and with it its record of pages already reported, lives as long as this object.
 */
package com.lordaren.fireeye.memory.viewdetect

import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.util.MLog

import org.json.JSONObject

object ViewVisibleDetectManager {
    private const val TAG = "ViewVisibleDetectManager"
    private const val KEY_INVISIBLE_VIEWS = "invisibleViews"
    private const val KEY_PAGE_NAME = "pageName"
    private const val KEY_VISIBLE_VIEW_SIZE = "visibleSize"
    private const val KEY_INVISIBLE_VIEW_SIZE = "invisibleSize"
    private const val KEY_VIEW_STUB_SIZE = "viewStubSize"

    private val reporter = object : IViewVisibleReporter {
        override fun report(
            pageName: String,
            viewStubViews: ArrayList<String>,
            invisibleViews: ArrayList<String>,
            visibleViews: ArrayList<String>
        ) {
            if (invisibleViews.isEmpty()) {
                return
            }
            MLog.i(TAG, "[report]:pageName:$pageName, invisibleViews.size:${invisibleViews.size}")
            val reportJson = JSONObject()
            reportJson.put(KEY_PAGE_NAME, pageName)
            reportJson.put(KEY_INVISIBLE_VIEW_SIZE, invisibleViews.size)
            reportJson.put(KEY_VISIBLE_VIEW_SIZE, visibleViews.size)
            reportJson.put(KEY_VIEW_STUB_SIZE, viewStubViews.size)
            val sb = StringBuilder()
            // The invisible view names are joined into one string, each followed by a space and a
            // newline, and stored under the invisibleViews key.
            invisibleViews.forEach {
                sb.append(it).append(" \n")
            }
            reportJson.put(KEY_INVISIBLE_VIEWS, sb)
            MLog.i(TAG, "[report]:reportJson:$reportJson")
            val issue = Issue("19", "view", reportJson)
            val memoryPlugin = MemoryManager.memoryPlugin
            // If MemoryManager has no plug-in, the issue is built but dropped.
            memoryPlugin?.reportIssue(issue)
        }
    }

    private var viewVisibleDetector = ViewVisibleDetector(reporter)

    @JvmStatic
    fun start() {
        // Unregistering first keeps repeated start calls from adding the same detector twice.
        stop()
        MLog.i(TAG, "start invisible view monitor.")
        RootViewDetect.registerDetector(viewVisibleDetector)
    }

    @JvmStatic
    fun stop() {
        RootViewDetect.unregisterDetector(viewVisibleDetector)
    }
}
