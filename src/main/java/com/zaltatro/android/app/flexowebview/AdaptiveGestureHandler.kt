/*
 * Clamps a requested panel height to a minimum or fallback, compares it with the height the
 * listener reports as available, and reports the result as a low-height or full-height callback.
 * initialize must run first: it applies the current target height and creates the gesture
 * detector. After that, refresh and updateHeightIfReady take effect only once an apply has run
 * with a height listener present. Touches reach the detector only while expanded and only at or
 * left of the gap between available and target height, where a single tap reports a close.
 */
package com.zaltatro.android.app.flexowebview

import android.content.Context
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import app.util.DisplayUtils
import com.zaltatro.common.utils.SystemUtils

class AdaptiveGestureHandler(
    /**
     * 高度监听器
     */
    private var heightListener: KGWebAdaptiveListener?,
    private var changeListener: KGWebAdaptiveChangeListener?
) : SimpleOnGestureListener() {
    private var defaultWidth = 0
    private var minHeight = 0

    /** 是否初始化完成  */
    private var ready = false
    private var gestureDetector: GestureDetector? = null
    private var offsetY = 0
    private var isExpanded = false
    private var isOpen = false
    //目标高度
    private var targetHeight = -1

    /**
     * 初始化处理器。使用当前目标高度处理第一次高度回调，并创建手势识别器
     * @param protocolType 未使用
     * @param context
     */
    fun initialize(protocolType: String?, context: Context?) {
        applyHeight(targetHeight, 0)
        if (context != null) {
            gestureDetector = GestureDetector(context, this)
        }
    }

    fun handleTouchEvent(event: MotionEvent?) {
        if (event != null) {
            var willProcess = false
            // Touches are checked only when expanded with a positive target; offsetDistance is the
            // space the target leaves unused, e.g. available 1200 and target 900 give 300, so
            // touches with rawX up to 300 are handled.
            if (isExpanded && targetHeight > 0 && heightListener != null) {
                var offsetDistance = heightListener!!.getAvailableHeight() - targetHeight
                var rawX = event.rawX
                // In compact layout rawX is shifted left by the max width before the comparison.
                if (DisplayUtils.isCompact()) {
                    rawX -= DisplayUtils.getMaxWidth().toFloat()
                }
                if (rawX <= offsetDistance) {
                    willProcess = true
                }
            }
            if (willProcess) {
                gestureDetector?.onTouchEvent(event)
            }
        }
    }

    fun initializeDefault(context: Context?) {
        initialize("", context)
    }

    /**
     * 刷新页面状态，相当于调了一次applyHeight，使用当前的高度进行处理
     */
    fun refresh() {
        updateHeightIfReady(targetHeight, offsetY)
    }

    /**
     * 已初始化时更新高度并通知给使用方。
     * @param height
     * @param targetOffset 偏移量
     */
    fun updateHeightIfReady(height: Int, targetOffset: Int) {
        if (ready) {
            applyHeight(height, targetOffset)
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (changeListener != null) {
            changeListener!!.onClose() //单击时通知关闭
        }
        return true
    }

    /**
     * 处理高度信息，通知给使用方。 被initialize、updateHeightIfReady方法调用。
     * @param height  要限制的高度
     */
    private fun applyHeight(height: Int, targetOffset: Int) {
        // Both flags reset first, so a missing height listener leaves the handler not ready and
        // not expanded, which disables refresh and touch handling.
        ready = false
        isExpanded = false
        if (heightListener == null) {
            return
        }
        // Fallback and minimum sizes are converted to pixels on first use and kept.
        if (defaultWidth <= 0 || minHeight <= 0) {
            defaultWidth = SystemUtils.dpToPx(430f)
            minHeight = SystemUtils.dpToPx(325f)
        }
        var realH = height
        // A negative height falls back to defaultWidth and one below minHeight is raised to it,
        // e.g. a request of 100 px with minHeight 650 px becomes 650.
        if (realH < 0) {
            realH = defaultWidth
        } else if (realH < minHeight) {
            realH = minHeight
        }
        targetHeight = realH
        ready = true
        // The offset is stored so refresh replays the same offset with the current target.
        offsetY = targetOffset
        val currAvailable = heightListener!!.getAvailableHeight()
        // In this branch isExpanded stays false, so handleTouchEvent ignores touches.
        if (currAvailable < realH) {
            //可用高度不足
            if (changeListener != null) {
                changeListener!!.onLowHeight(currAvailable, realH, targetOffset)
            }
            isOpen = false
            return
        }
        isOpen = true
        isExpanded = true
        if (changeListener != null) {
            changeListener!!.onFullHeight(currAvailable, realH, targetOffset)
        }
    }

    companion object {
        /**
         * True on a tablet layout or an adaptive screen.
         */
        val canAdapt: Boolean
            get() = DisplayUtils.isTabletLayout() || SystemUtils.isAdaptiveScreen()
    }
}
