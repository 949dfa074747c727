package app.pager

import app.pager2.ComponentBuilder

/**
 * Unlike buildView, this returns nothing.
 */
fun ComponentBuilder<*, *>.buildNavBar(init: PlaceholderView.() -> Unit) {
    addChild(PlaceholderView(), init)
}
