/*
 * A FrameLayout that can hide its children and ignore touches while blocked, and that reports its
 * first completed draw through a one-time callback. Each method first asks SwordProxy and returns
 * early with the proxy's result when it reports the call as supported. dispatchDraw shifts the
 * canvas while blocked, draws the children, then fires the first-draw callback once.
 * dispatchTouchEvent returns false while blocked, so no child sees the event.
 */
package com.zaltatro.android.app.arkunit.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

class MainUnitContainerView(context: Context) : FrameLayout(context) {

    /**
     * Cleared on the first dispatchDraw whether or not a callback is set, so a callback set after
     * that draw never runs.
     */
    private var firstDrawPending: Boolean = true
    private var firstDrawCallback: (() -> Unit)? = null

    /**
     * 为true时内容被移出可见区域，并且不分发touch事件。
     */
    @Volatile
    private var blocked: Boolean = false

    @MainThread
    fun setFirstDrawCallback(onFirstDraw: () -> Unit) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(onFirstDraw, this, 674309875212L).isSupported) {
            return
        }
        firstDrawCallback = onFirstDraw
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public override fun dispatchDraw(canvas: Canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canvas, this, 682899809806L).isSupported) {
            return
        }
        if (blocked) {
            // Translating by five times the view's size moves all child drawing outside the view's
            // bounds, e.g. a 100x200 view draws its children at offset (500, 1000).
            canvas.translate(width * 5f, height * 5f)
        }

        super.dispatchDraw(canvas)

        if (firstDrawPending) {
            firstDrawPending = false
            firstDrawCallback?.invoke()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(ev, this, 678604842509L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        return if (blocked) {
            false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }
}
