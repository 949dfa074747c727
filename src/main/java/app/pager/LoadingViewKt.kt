package app.pager

import app.pager2.x0_2

/**
 * Creates a LoadingMoreView, applies init, adds it to this parent through A1, and returns it.
 */
fun x0_2<*, *>.LoadingView(init: LoadingMoreView.() -> Unit): LoadingMoreView {
    val loadingView = LoadingMoreView()
    A1(loadingView, init)
    return loadingView
}
