/*
 * Adds a new LoadingMoreView as a child of any view container and runs init on it.
 */
package app.skin

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.addLoadingMoreView(init: LoadingMoreView.() -> Unit) {
    addChild(LoadingMoreView(), init)
}
