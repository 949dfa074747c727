package app.pager

import app.pager2.x0_2

/**
 * Creates an EmptyView, applies init, adds it to this parent through A1, and returns it for
 * further use.
 */
fun x0_2<*, *>.emptyView(init: EmptyView.() -> Unit): EmptyView {
    val emptyView = EmptyView()
    A1(emptyView, init)
    return emptyView
}
