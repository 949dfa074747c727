/*
 * Horizontal LinearLayout that reports each touch event to an optional callback before normal
 * dispatch, so an observer sees touches even when a child consumes them.
 */
package com.zaltatro.android.app.flexowebview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import com.zaltatro.common.base.AbsFrameworkFragment

class KGFelxoWebLayout : LinearLayout {

    private var fragment: AbsFrameworkFragment? = null

    var mOnDispatchTouchEventListener: ((MotionEvent?) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        orientation = HORIZONTAL
    }

    fun setFragment(fragment: AbsFrameworkFragment?) {
        this.fragment = fragment
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //分发前先通知触摸监听
        mOnDispatchTouchEventListener?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
