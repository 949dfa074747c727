/*
 * Adds a RetryView child configured by init and returns that view.
 */
package app.pager

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.ErrorView(init: RetryView.() -> Unit): RetryView {
    val view = RetryView()
    addChild(view, init)
    return view
}
