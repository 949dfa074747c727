/*
 * DSL entry that adds a KKStarLevelView2 child, then runs init.
 */
package animation

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.KKStarLevelView(init: KKStarLevelView2.() -> Unit) {
    addChild(KKStarLevelView2(), init)
}
