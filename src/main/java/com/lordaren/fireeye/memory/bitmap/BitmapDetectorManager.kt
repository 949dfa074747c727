package com.lordaren.fireeye.memory.bitmap

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.MemoryPlugin
import com.lordaren.fireeye.memory.bitmap.checker.ExceedBitmapChecker
import com.lordaren.fireeye.memory.bitmap.checker.IBitmapChecker
import com.lordaren.fireeye.memory.bitmap.checker.InvisibleBitmapChecker
import com.lordaren.fireeye.memory.bitmap.datainfo.DrawableInfo
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.viewdetect.IDetector
import com.lordaren.fireeye.memory.viewdetect.RootViewDetect
import org.json.JSONArray
import org.json.JSONObject

/**
 * The bitmap monitor: on each walk of a page's views it checks every bitmap an image view or a
 * background shows, and reports (type 18) those bigger than their view by the exceed factor, those
 * held by an invisible view, and those over the big-bitmap size, each view once a page.
 */
object BitmapDetectorManager {
    private const val TAG = "BitmapDetectorManager"
    private val checkers: List<Pair<String, IBitmapChecker>> =
        listOf("exceed" to ExceedBitmapChecker(), "invisible" to InvisibleBitmapChecker())

    private val detector = object : IDetector {
        // These live across walks. reported is never cleared, so each page, view chain and kind is
        // reported once for the object's life.
        private val found = JSONArray()
        private var pageName = ""
        private val reported = HashSet<String>()

        override fun beforeDetect() {
            // The page name comes from the last detected view. A walk with no views reports
            // nothing.
            pageName = ""
        }

        override fun detect(pageName: String, viewChain: String, view: View) {
            this.pageName = pageName
            // An image view's drawable and its background each count. Only a BitmapDrawable gives
            // info.
            val bitmaps = listOfNotNull((view as? ImageView)?.drawable, view.background)
            for (drawable in bitmaps) {
                val info = drawableInfo(drawable) ?: continue
                // The first matching checker names the kind, exceed before invisible. A bitmap
                // neither catches is "big" only above the threshold, and is skipped otherwise.
                val kind = checkers.firstOrNull { it.second.check(view, info) }?.first
                    ?: if (info.allocatedByteSize > MemoryManager.config.bigBitmapThreshold) "big" else continue
                // E.g. key "Main|root/img|exceed". The same view on one page may report once per
                // kind.
                if (!reported.add("$pageName|$viewChain|$kind")) continue
                found.put(JSONObject().put("type", kind).put("view", viewChain)
                    .put("viewWidth", view.width).put("viewHeight", view.height)
                    .put("width", info.width).put("height", info.height).put("size", info.allocatedByteSize))
            }
        }

        override fun endDetect() {
            if (found.length() == 0) return
            // The report gets a copy, because found is emptied next and reused.
            val content = JSONObject().put("pageName", pageName).put("bitmaps", JSONArray(found.toString()))
            // JSONArray has no clear, so it is emptied from the front.
            while (found.length() > 0) found.remove(0)
            MLog.i(TAG, "[report] $content")
            MemoryManager.memoryPlugin?.reportIssue(Issue(MemoryPlugin.TYPE_BITMAP, MemoryPlugin.PERF_NAME_BITMAP, content))
        }
    }

    private fun drawableInfo(drawable: Drawable): DrawableInfo? {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
        return DrawableInfo(bitmap.width, bitmap.height, bitmap.allocationByteCount)
    }

    @JvmStatic
    fun start() {
        // Stopping first means a second start doesn't register the detector twice.
        stop()
        RootViewDetect.registerDetector(detector)
    }

    @JvmStatic
    fun stop() {
        RootViewDetect.unregisterDetector(detector)
    }
}
