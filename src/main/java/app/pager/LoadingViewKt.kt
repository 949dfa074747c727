package app.pager

import com.tencent.kuikly.core.base.ViewContainer

/**
 * Creates a LoadingMoreView, applies init, adds it to this parent through addChild, and returns it.
 */
fun ViewContainer<*, *>.LoadingView(init: LoadingMoreView.() -> Unit): LoadingMoreView {
    val loadingView = LoadingMoreView()
    addChild(loadingView, init)
    return loadingView
}
