/*
 * Keeps two pieces of loading-arc state in a frame layout: a delayed flag and an inside scale held
 * in the range 0 to 1. startDelay raises the flag, and reset or any write to delayed lowers it.
 * updateScaleInside calls reset before storing its value, so a scale update also drops a pending
 * delay.
 */
package com.zaltatro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 圆环加载控件，仅保存缩放比例与延迟状态
 */
open class KG11LoadingArcView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tag = KG11LoadingArcView::class.java.simpleName

    private var delayedState = false

    // 通过属性设置时总是清除延迟状态，只有 startDelay 会将其置为 true
    var delayed: Boolean
        set(value) {
            delayedState = false
        }
        get(){
            return delayedState
        }

    fun warmUp() {
    }

    open fun startDelay() {
        delayedState = true
    }

    fun setColorArcAndCircle(arcColor: Int) {}

    fun setRadius(radius: Float){}

    private var scaleInside: Float = 0f

    open fun reset(){
        delayed = false
    }

    val currentScaleInside: Float
        get() = scaleInside

    open fun updateScaleInside(value: Float) {
        reset()
        scaleInside = value
        // Clamps to 0..1, for example -0.3 becomes 0, 1.4 becomes 1 and 0.6 stays 0.6.
        if (scaleInside <= 0f) scaleInside = 0f else if (scaleInside > 1f) scaleInside = 1f
    }
}
