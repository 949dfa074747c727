/*
 * Single-method contract that hands a target a touch event along with a flag for whether it came
 * from an edge.
 */
package com.zaltatro.common.swipeback

import android.view.MotionEvent

interface IEdgeSwipeTarget {
    fun handleEdgeTouch(event: MotionEvent, fromEdge: Boolean): Boolean
}
