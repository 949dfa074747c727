/*
 * Adds a singer row to any container and applies its setup block.
 */
package app.singer

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.SingerListItem(init: (SingerItemView.() -> Unit)) {
    addChild(SingerItemView(), init)
}
