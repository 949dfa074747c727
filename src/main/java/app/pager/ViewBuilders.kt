package app.pager

import app.pager2.ComponentBuilder

/**
 * Returns the view so the caller can keep a reference to it after init runs.
 */
fun ComponentBuilder<*, *>.buildView(init: RetryView.() -> Unit): RetryView {
    val view = RetryView()
    addChild(view, init)
    return view
}
