package animation

import app.pager2.x0_2

/**
 * DSL entry that adds a KKStarLevelView2 child and runs init.
 */
fun x0_2<*, *>.KKStarLevelView(init: KKStarLevelView2.() -> Unit) {
    A1(KKStarLevelView2(), init)
}
