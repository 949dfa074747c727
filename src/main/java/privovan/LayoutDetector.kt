/*
 * Watches one page's view tree and reports its marked clickable controls through a callback.
 * register scans at once, then debounces global layout events so that a single scan runs 3000 ms
 * after the first change. Each scan walks every view, attaches prediction data to those that are
 * clickable or tagged, and reports each tagged view whose pending flag is set and whose parent
 * path hash equals the page code. unregister stops the listening and marks tagged views pending
 * again, so a later register reports them once more.
 */
package privovan

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import app.prediction.PredictionConfig
import com.zaltatro.android.app.prediction.mode.IPredictionData
import com.zaltatro.android.app.prediction.monitor.PredictionDataHolder
import com.zaltatro.common.datacollect.util.ConnectorUtil
import com.zaltatro.common.datacollect.vo.AnalyticsEvent
import com.zaltatro.common.datacollect.vo.ViewEvent
import com.zaltatro.common.utils.KGLog
import java.lang.ref.WeakReference

/**
 * 监控页面布局变化，并上报当前页面上被标记的可点击控件。
 */
class LayoutDetector(
    private var pagePathCode: Long,
    rootView: View,
    private var callback: (pageId: Long, viewId: Int, actionId: Int, tag: String, extras: Any?) -> Unit,
    private var probabilityCallback: (viewId: Int, actionId: Int) -> IPredictionData?
) {
    /**
     * Held weakly so the detector does not keep the page alive. Every use skips its work once the
     * root has been collected.
     */
    private val rootViewRef = WeakReference(rootView)
    /**
     * Bound to the main looper, so the delayed scan runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Is true from the first layout event until checkRunnable finishes.
     */
    private var pending = false

    /**
     * 注册布局监听器，以便在布局每次发生变化时都能被通知。
     */
    fun register() {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(
                "LayoutDetector",
                "register $pagePathCode OnGlobalLayoutListener in thread ${Thread.currentThread().name}"
            )
        }
        // 立即执行一次检查。
        checkRunnable.run()

        // 设置监听器并保存引用以便后续移除。
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Events arriving while a scan is queued are dropped. For example, layouts at 0, 500
            // and 2900 ms produce one scan at 3000 ms, and a layout at 3100 ms schedules the next
            // scan at 6100 ms.
            if (pending) return@OnGlobalLayoutListener
            pending = true
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("LayoutDetector", "detect view update,checking notify $pagePathCode")
            }
            handler.postDelayed(checkRunnable, 3000L)
        }
        // When the root is already gone, the listener is created but never attached.
        rootViewRef.get()?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * 遍历根视图并通知其中的可点击控件，随后清除待检查状态。
     */
    private val checkRunnable = Runnable {
        // Clearing pending after the walk lets the next layout event schedule a new scan, even
        // when the root has been collected.
        rootViewRef.get()?.let { traverseViews(it) { view, id -> clickEventNotify(view, id) } }
        pending = false
    }

    /**
     * 为控件附加预测概率，并在控件属于当前页面且待上报时上报点击事件。
     */
    private fun clickEventNotify(view: View, actionId: Int) {
        // A page code of zero disables both prediction tagging and reporting.
        if (pagePathCode == 0L) {
            return
        }

        // 获取概率
        val pageLevel = PredictionConfig.pageLevel
        // A negative level skips prediction entirely. Level zero versus a positive level is stored
        // as the holder's first argument.
        if (pageLevel >= 0) {
            val eventCode = ViewEvent(AnalyticsEvent.EventType.Click, ConnectorUtil.getPath(view), view)
            val viewPathCode = eventCode.viewPathHashCode
            // The lookup is keyed by the view path hash and the list position that the traversal
            // computed. A null result leaves the tag unchanged.
            val data = probabilityCallback.invoke(viewPathCode, actionId)
            data?.let {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(
                        "LayoutDetector",
                        "查到pagePathCode:$pagePathCode viewPathCode:$viewPathCode" +
                                "的默认概率为:${it.score},调整概率为：${it.weight}"
                    )
                }
                view.setTag(
                    1610612481,
                    PredictionDataHolder(
                        pageLevel == 0,
                        it.score,
                        it.weight
                    )
                )
            }
        }
        // Views without a string at this key stop here, so views that are clickable but untagged
        // only receive prediction data.
        val tag = view.getTag(1324281345) as String? ?: return
        // A missing or false flag means the view was already reported or was never marked, so
        // nothing is sent.
        if (view.getTag(1324281346) as Boolean? ?: false) {
            val viewPath = ConnectorUtil.getPath(view)
            val eventCode = ViewEvent(AnalyticsEvent.EventType.Click, viewPath, view)
            val eventParentCode = eventCode.viewParentPathHashCode
            val viewPathCode = eventCode.viewPathHashCode
            val extras = view.getTag(1324281347)

            // A view on a nested page keeps its pending flag, so later scans check it again.
            if (pagePathCode == eventParentCode) {
                callback.invoke(pagePathCode, viewPathCode, actionId, tag, extras)
                // 点击事件报告后重置点击待处理标记
                view.setTag(1324281346, false)
            } else {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(
                        "LayoutDetector", "eventParentPathCode = $eventParentCode 不等于 pagePathCode $pagePathCode" +
                                ",说明这个按钮在当前页面的子页面上。"
                    )
                }
            }
        }
    }

    /**
     * 移除布局监听器并清理资源。
     */
    fun unregister() {
        val start = SystemClock.elapsedRealtime()
        // 从 Handler 中移除待运行动作。
        handler.removeCallbacks(checkRunnable)

        // 从 ViewTreeObserver 中移除监听器。
        layoutListener?.let { listener ->
            rootViewRef.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }

        // 将所有带点击标记的控件重新标记为待上报。
        rootViewRef.get()?.let { rootView ->
            traverseViews(rootView) { view, id -> markPending(view) }
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(
                "LayoutDetector",
                "release register $pagePathCode OnGlobalLayoutListener cost ${SystemClock.elapsedRealtime() - start}ms in thread ${Thread.currentThread().name}"
            )
        }
    }

    /**
     * Only views carrying the string tag are re-marked, so the immediate scan in the next register
     * reports them again.
     */
    private fun markPending(view: View) {
        if (view.getTag(1324281345) as String? != null) {
            view.setTag(1324281346, true)
        }
    }

    /**
     * 遍历视图层级，查找可点击项和需要监控标记的控件，并计算其在父容器中的索引位置。
     */
    private fun traverseViews(rootView: View, function: (View, Int) -> Unit) {
        // 遍历中出现的异常直接忽略。
        try {
            // 计算当前视图在其可滚动父容器中的索引位置。
            var current = rootView
            // Climbs from this view to the first RecyclerView or AbsListView ancestor and takes
            // the position of the ancestor's direct child. With no list ancestor actionId stays 0,
            // and a RecyclerView without a layout manager gives -1.
            var parent = rootView.parent
            var actionId = 0
            while (parent != null) {
                when (parent) {
                    is RecyclerView -> {
                        // 使用公共 API 获取 RecyclerView 内视图的位置。
                        actionId = (parent.layoutManager?.getPosition(current) ?: -1)
                        break
                    }

                    is AbsListView -> {
                        // ListView 和 GridView 都有 getPositionForView 方法。
                        actionId = parent.getPositionForView(current)
                        break
                    }

                    else -> {
                        // Climbing continues through a parent that is a ViewParent but not a View,
                        // while current stays at the last real View.
                        if (parent is View) {
                            current = parent
                        }
                        parent = parent.parent
                    }
                }
            }

            // Only the view's own visibility is checked, so a visible child inside an invisible
            // group is still passed to the function.
            if (rootView.getTag(1324281345) != null || rootView.isClickable) {
                if (rootView.visibility == View.VISIBLE) {
                    function(rootView, actionId)
                }
            }

            // 递归遍历子视图。
            if (rootView is ViewGroup) {
                // Parents are visited before their children, and each child recomputes its
                // position by climbing its own ancestors. An exception anywhere, including inside
                // the function, ends the walk of that subtree.
                for (i in 0 until rootView.childCount) {
                    rootView.getChildAt(i)?.let { childView ->
                        traverseViews(childView, function)
                    }
                }
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * The new code affects only later scans, and views already reported under the old code stay
     * unmarked.
     */
    fun setPagePathCode(pagePathCode: Long) {
        this.pagePathCode = pagePathCode
    }

    companion object Companion
}
