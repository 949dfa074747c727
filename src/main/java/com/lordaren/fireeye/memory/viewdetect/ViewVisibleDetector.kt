/*
 * Sorts the views of one walk into ViewStub, invisible and visible lists, and passes the lists to
 * the reporter when a page looks mostly hidden. beforeDetect clears the lists, detect is called
 * once per view, and endDetect compares the counts. The three calls must come in that order from
 * one thread, as RootViewDetect makes them. A page reported once is skipped on every later walk.
 */
package com.lordaren.fireeye.memory.viewdetect

import android.text.TextUtils
import android.view.View

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.util.ClassUtil
import com.lordaren.fireeye.memory.util.MLog

class ViewVisibleDetector(
    private val reporter: IViewVisibleReporter?
) : IDetector {
    /**
     * Names of pages already reported; in the shown code this list only grows and is never
     * cleared.
     */
    private val reportedPages = ArrayList<String>()
    private var pageName: String? = null
    private val viewStubViews = ArrayList<String>()
    private val invisibleViews = ArrayList<String>()
    private val visibleViews = ArrayList<String>()

    companion object {
        private const val TAG = "ViewVisibleDetector"
        private const val VIEW_STUB_NAME = "ViewStub"
        private const val ANDROID_VIEW = "android.view."
        private const val ANDROID_WIDGET = "android.widget."
        private const val INVISIBLE_VIEW_COUNT_THRESHOLD = 20
    }

    /**
     * Builds a label such as TextView{id=..., w=0, h=48}, using the simple name for android.view
     * and android.widget classes and the full class name for all others.
     */
    private fun genViewName(view: View): String {
        val sb = StringBuilder()
        val viewClzName = view.javaClass.name
        if (viewClzName.startsWith(ANDROID_VIEW) || viewClzName.startsWith(ANDROID_WIDGET)) {
            //system
            sb.append(view.javaClass.simpleName)
        } else {
            sb.append(viewClzName)
        }
        sb.append("{")
        sb.append("id=").append(ClassUtil.generateReportViewId(view))
        sb.append(", w=").append(view.measuredWidth)
        sb.append(", h=").append(view.measuredHeight)
        sb.append("}")
        return sb.toString()
    }

    override fun beforeDetect() {
        this.pageName = null
        this.viewStubViews.clear()
        this.invisibleViews.clear()
        this.visibleViews.clear()
    }

    override fun detect(pageName: String, viewChain: String, view: View) {
        if (reportedPages.contains(pageName)) {
            return
        }
        this.pageName = pageName
        // Matched by simple name, so any class named ViewStub counts, whatever its package.
        if (VIEW_STUB_NAME == view.javaClass.simpleName) {
            viewStubViews.add(genViewName(view))
        } else {
            // A zero width or height counts as invisible even when visibility is VISIBLE, and a
            // GONE or INVISIBLE view counts as invisible regardless of size.
            if (view.measuredHeight == 0 || view.measuredWidth == 0 || view.visibility != View.VISIBLE) {
                invisibleViews.add(genViewName(view))
            } else {
                visibleViews.add(genViewName(view))
            }
        }
    }

    override fun endDetect() {
        MLog.i(TAG, "[endDetect]:pageName:$pageName, viewStubViews.size:${viewStubViews.size}, visibleViews.size:${visibleViews.size}, invisibleViews.size:${invisibleViews.size}")
        // If detect skipped every view, the total is 0 and the ratio is NaN, but the count check
        // below already fails in that case.
        val totalViews = invisibleViews.size + visibleViews.size + viewStubViews.size
        val ratio = (invisibleViews.size * 1f) / totalViews
        // Both checks must pass: for example, 25 invisible views out of 40 gives a ratio of 0.625,
        // which is reported only if the configured invisibleViewThreshold is at most 0.625.
        if (invisibleViews.size >= INVISIBLE_VIEW_COUNT_THRESHOLD && ratio >= MemoryManager.config.invisibleViewThreshold) {
            // An empty or null page name is not recorded, so such a page can be reported again on
            // later walks.
            if (!TextUtils.isEmpty(pageName)) {
                pageName?.let {
                    reportedPages.add(it)
                }
            }
            reporter?.report(pageName ?: "", viewStubViews, invisibleViews, visibleViews)
        }
    }
}
