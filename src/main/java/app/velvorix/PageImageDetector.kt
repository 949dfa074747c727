/*
 * Scans one page's view tree for bitmap drawables whose nine-patch chunk bytes decode to an http
 * URL, and forwards those URLs to a BiUrlSender. The detector registers itself as a global-layout
 * listener at construction. onGlobalLayout throttles layouts, checks that the owning activity or
 * fragment is active, and posts a delayed message. That message runs startDetect on the statistics
 * looper, which walks the tree through detectView and passes background and ImageView drawables to
 * detectDrawable. seenChunkHashes persists across scans until reset.
 */
package app.velvorix

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.airbnb.lottie.LottieDrawable
import com.zaltatro.common.base.AbsFrameworkActivity
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.common.widget.ViewTreeObserverRegister
import detect.DetectConfig
import image.DrawableBitmapTaker

/**
 * VelvoRixUtil passes either a fragment or an activity, with null for the other; if both are null,
 * onGlobalLayout never schedules a scan.
 */
class PageImageDetector(
    private val pageName: String,
    private val pageID: String,
    private val pageView: View,
    private val fragment: AbsFrameworkFragment?,
    private val activity: AbsFrameworkActivity?,
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val logTag = "VelvoRix"
    private val biSender = BiUrlSender(pageName, pageID)
    private val viewTreeRegister = ViewTreeObserverRegister()

    // 两次布局触发检测之间的最小间隔
    private val detectIntervalMs = 10000L

    private val detectMessageWhat = 1001
    private val detectDelayMs = 2000L
    private var lastLayoutTime = 0L

    // 保存已经处理过的图片唯一标识
    private val seenChunkHashes = ArrayList<String>()
    private val bitmapExtractor = DrawableBitmapTaker()

    /**
     * Binding here makes layouts reach onGlobalLayout as soon as the detector exists, and reset
     * undoes the binding.
     */
    init {
        viewTreeRegister.bind(pageView, this)
    }

    private val detectHandler =
        object : Handler(ThreadPoolManager.getInstance().statisticsLooper) {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                startDetect()
            }
        }

    /**
     * Returns early for null drawables, plain shape, color, animation and ripple drawables,
     * drawables the extractor cannot turn into a bitmap, and chunks already seen; only a chunk
     * whose UTF-8 text starts with http reaches biSender.
     */
    private fun detectDrawable(view: View, drawable: Drawable?) {
        if (drawable == null) {
            return
        }
        var realDrawable: Drawable? = drawable
        // For a state list, only the drawable of the current state is examined.
        if (drawable is StateListDrawable) {
            realDrawable = drawable.current
            if (realDrawable == null) return
        }
        if (realDrawable is GradientDrawable ||
            realDrawable is ColorDrawable ||
            realDrawable is LottieDrawable ||
            realDrawable is RippleDrawable
        ) {
            return
        }
        val bitmap = bitmapExtractor.takeBitmap(realDrawable)
        if (bitmap == null) {
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag(logTag, "detect pageInfo:[$pageName,$pageID], no parse drawable type:${realDrawable.javaClass.name}")
            }
            return
        }
        // The bitmap goes to DetectConfig before the chunk checks, so it is reported even when it
        // carries no URL.
        if (DetectConfig.enabled()) {
            DetectConfig.report(view, bitmap)
        }
        bitmap.ninePatchChunk?.let {
            if (it.isEmpty()) {
                return
            }

            // 用key过滤已经检测过的图片
            val key = it.hashCode().toString()
            if (seenChunkHashes.contains(key)) {
                return
            }
            seenChunkHashes.add(key)
            val url = String(it, Charsets.UTF_8)
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag(logTag, "detect pageInfo:[$pageName,$pageID], url:$url")
                }
                biSender.addUrl(url)
            }

        }
    }

    fun reset() {
        viewTreeRegister.release()
        seenChunkHashes.clear()
    }

    // 是否打印每一层被遍历视图的日志
    private val verbose = false

    // 使用递归，遍历页面整个视图
    fun detectView(level: Int, view: View) {
        // Sets the depth limit: with DetectConfig off, views at level 20 or deeper are not
        // visited, the page root being level 0.
        val maxLevel = if (DetectConfig.enabled()) 30 else 20
        if (level >= maxLevel) {
            return
        }
        // A descendant carrying its own detector tag is a nested page with its own detector, so
        // its whole subtree is left to that detector.
        if (level > 0 && view.getTag(VelvoRixUtil.PAGE_TAG_KEY_DETECTOR) != null) {
            return
        }
        if (KGLog.loggingActive && verbose) {
            KGLog.logInfoWithTag(logTag, "detect level:[$level], pageInfo:[$pageName,$pageID] view:$view")
        }
        // Children are scanned before this view's own background and image.
        if (view is ViewGroup) {
            val viewCount = view.childCount
            for (n in 0 until viewCount) {
                val child = view.getChildAt(n) ?: continue
                detectView(level + 1, child)
            }
        }
        val background = view.background

        if (background != null) {
            detectDrawable(view, background)
        }
        when (view) {
            is ImageView -> {
                detectDrawable(view, VelvoRixUtil.getImageDrawable(view))
            }
        }
    }

    fun startDetect() {
        val begin = System.currentTimeMillis()
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(logTag, "startDetect pageInfo:[$pageName,$pageID]")
        }
        detectView(0, pageView)
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(logTag, "endDetect pageInfo:[$pageName,$pageID] costTime:${System.currentTimeMillis() - begin}")
        }
    }

    override fun onGlobalLayout() {
        // The time check comes first, and lastLayoutTime is set even when later checks fail, so
        // any layout opens a new 10-second quiet window.
        if (System.currentTimeMillis() - lastLayoutTime < detectIntervalMs) {
            return
        }
        lastLayoutTime = System.currentTimeMillis()
        if (pageView !is ViewGroup) {
            return
        }
        if (fragment == null && activity == null) {
            return
        }
        val isActivityTrigger = activity != null && activity.isActivityResumed
        val fragmentActivity = fragment?.activity
        // A fragment counts only when it and its activity are resumed and it is visible; then a
        // menu fragment qualifies only while the menu is open, and any other fragment only while
        // it is closed.
        val isFragmentResume = fragment != null &&
                fragment.hasResume() &&
                fragment.isVisible &&
                fragmentActivity is AbsFrameworkActivity &&
                fragmentActivity.isActivityResumed &&
                (
                (VelvoRixUtil.isMenuFragment(fragment) && fragment.isMenuOpen) ||
                        (!VelvoRixUtil.isMenuFragment(fragment) && !fragment.isMenuOpen)
                )
        if (isActivityTrigger || isFragmentResume) {
            // Dropping the pending message first means repeated qualifying layouts leave a single
            // scan, 2 seconds after the last one.
            detectHandler.removeMessages(detectMessageWhat)
            detectHandler.sendEmptyMessageDelayed(detectMessageWhat, detectDelayMs)
        }
    }

}
