/*
 * Lets nested RecyclerViews keep a drag that they can still scroll, and lets an outer scrolling
 * parent take it otherwise. On DOWN it blocks the parent from intercepting before any child sees
 * the event. On each MOVE past the touch slop, it finds the RecyclerView under the finger whose
 * orientation matches the drag's main direction and decides again. On UP or CANCEL it releases the
 * parent and posts a reset, and after a cancel that reset stops any RecyclerView that is still
 * scrolling.
 */
package com.zaltatro.jalderel.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads

class JalderelNestedScrollHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Drag distance in pixels below which a MOVE changes nothing, so small jitter after DOWN
     * leaves the parent blocked.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * DOWN position in this view's coordinates; every MOVE measures its delta from here, not from
     * the previous event.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Written by onTouchFinished and read later by the posted reset, so it decides whether
     * stopScroll runs for the gesture that just ended.
     */
    private var cancelled = false

    /**
     * Kept as one instance so removeCallbacks can drop a pending reset before a new one is posted
     * or when the view detaches.
     */
    private val resetTouchRunnable = Runnable {
        resetScrollState(this)
    }

    /**
     * 递归查找 JalderelNestedScrollHost 内所有 RecyclerView，
     * 用于手动停止滑动。
     */
    private fun findRecyclerViews(parent: ViewGroup): List<RecyclerView> {
        val result = mutableListOf<RecyclerView>()
        // The start view itself counts, and the walk still descends into a RecyclerView's
        // children, so nested ones are collected too.
        if (parent is RecyclerView) {
            result.add(parent)
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is ViewGroup) {
                result.addAll(findRecyclerViews(child))
            }
        }
        return result
    }

    /**
     * 重置滑动状态：恢复父容器触摸拦截，
     * 若触摸被取消，则手动停止残留滚动。
     */
    private fun resetScrollState(host: JalderelNestedScrollHost) {
        // A detached host may have no parent, so the whole reset is skipped instead of calling
        // through it.
        if (!host.isAttachedToWindow) return
        // 恢复父容器对触摸事件的拦截
        host.parent.requestDisallowInterceptTouchEvent(false)
        // 触摸被取消时，手动调用 stopScroll() 停止仍在滚动的 RecyclerView
        if (!host.cancelled) return
        val recyclerViews = host.findRecyclerViews(host)
        for (rv in recyclerViews) {
            if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                rv.stopScroll()
            }
        }
    }

    /**
     * 在指定坐标处查找对应方向的 RecyclerView。
     */
    private fun findRecyclerViewAt(
        parent: ViewGroup,
        x: Float,
        y: Float,
        isHorizontal: Boolean
    ): RecyclerView? {
        // Children are walked from last to first so the top-most drawn child under the point wins,
        // as in touch dispatch.
        for (i in parent.childCount - 1 downTo 0) {
            val child = parent.getChildAt(i)
            if (child.visibility != View.VISIBLE) continue
            // Converts to the child's coordinates using only left and top; for example, x=120 with
            // child.left=100 gives localX=20.
            val localX = x - child.left
            val localY = y - child.top
            if (localX < 0 || localY < 0 || localX >= child.width || localY >= child.height) continue
            // Descendants are checked before the child itself, so an inner RecyclerView of the
            // right orientation is chosen over an outer one.
            if (child is ViewGroup) {
                val found = findRecyclerViewAt(child, localX, localY, isHorizontal)
                if (found != null) return found
            }
            if (child is RecyclerView) {
                val isHorizontalRV = isHorizontal(child)
                if (isHorizontal == isHorizontalRV) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * Never intercepts, so children receive the whole gesture and this view only steers its
     * parent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // DOWN is handled before children process it, so the parent is blocked from the first
        // event; MOVE is handled after children have seen it.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            updateParentIntercept(ev)
        }
        val result = super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> updateParentIntercept(ev)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onTouchFinished(ev.actionMasked)
        }
        return result
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(resetTouchRunnable)
        super.onDetachedFromWindow()
    }

    private fun updateParentIntercept(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.x - downX
                val deltaY = ev.y - downY
                // With touchSlop 8, a move of (5, 6) changes nothing, while (12, 4) is treated as
                // horizontal because 12 > 4.
                if (kotlin.math.abs(deltaX) > touchSlop || kotlin.math.abs(deltaY) > touchSlop) {
                    if (kotlin.math.abs(deltaX) > kotlin.math.abs(deltaY)) {
                        // 水平滑动：只检查触摸点处是否有水平 RecyclerView 能消费该方向
                        val targetRv = findRecyclerViewAt(this, ev.x, ev.y, isHorizontal = true)
                        // Dragging right (deltaX > 0) shows earlier content, so direction -1 is
                        // checked; with no matching RecyclerView the result is false and the
                        // parent may intercept.
                        val canScroll =
                            targetRv?.canScrollHorizontally(if (deltaX > 0) -1 else 1) == true
                        parent.requestDisallowInterceptTouchEvent(canScroll)
                    } else {
                        // 垂直滑动：只检查触摸点处是否有垂直 RecyclerView 能消费该方向
                        val targetRv = findRecyclerViewAt(this, ev.x, ev.y, isHorizontal = false)
                        val canScroll =
                            targetRv?.canScrollVertically(if (deltaY > 0) -1 else 1) == true
                        parent.requestDisallowInterceptTouchEvent(canScroll)
                    }
                }
            }
        }
    }

    /**
     * Only a LinearLayoutManager or a subclass can report horizontal; any other or missing layout
     * manager counts as vertical.
     */
    private fun isHorizontal(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        return layoutManager.orientation == RecyclerView.HORIZONTAL
    }

    /**
     * 触摸结束（UP 或 CANCEL）后恢复父容器拦截，
     * 并通过 post 延迟重置滑动状态。
     */
    private fun onTouchFinished(actionMasked: Int) {
        // Drops an earlier pending reset, so only the latest gesture's cancelled flag is acted on.
        removeCallbacks(resetTouchRunnable)
        cancelled = actionMasked == MotionEvent.ACTION_CANCEL
        parent.requestDisallowInterceptTouchEvent(false)
        // The reset runs from the message queue after the current event has finished dispatching.
        post(resetTouchRunnable)
    }
}
