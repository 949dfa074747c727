package animation

import app.pager2.x0_2

/**
 * DSL entry that adds a KKConfirmDialog as a child and applies init to it.
 */
fun x0_2<*, *>.KKConfirmDialog(init: KKConfirmDialog.() -> Unit) {
    A1(KKConfirmDialog(), init)
}
