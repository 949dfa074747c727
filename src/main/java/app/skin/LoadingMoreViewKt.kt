package app.skin

import app.pager2.ComponentBuilder

/**
 * Registers a new LoadingMoreView on this builder and runs init to configure it.
 */
fun ComponentBuilder<*, *>.addLoadingMoreView(init: LoadingMoreView.() -> Unit) {
    addComponent(LoadingMoreView(), init)
}
