/*
 * Adds a new TrianglePointerView child, configured by init, and returns it.
 */
package app.pager

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.BubbleTooltip(init: TrianglePointerView.() -> Unit): TrianglePointerView {
    val view = TrianglePointerView()
    addChild(view, init)
    return view
}
