package app.pager

import com.tencent.kuikly.core.base.ViewContainer

/**
 * Unlike ErrorView, this returns nothing.
 */
fun ViewContainer<*, *>.QupuNavBar(init: PlaceholderView.() -> Unit) {
    addChild(PlaceholderView(), init)
}
