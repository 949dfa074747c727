package app.pager

import com.tencent.kuikly.core.base.ViewContainer

/**
 * Creates an EmptyView, applies init, adds it to this parent through addChild, and returns it for
 * further use.
 */
fun ViewContainer<*, *>.emptyView(init: EmptyView.() -> Unit): EmptyView {
    val emptyView = EmptyView()
    addChild(emptyView, init)
    return emptyView
}
