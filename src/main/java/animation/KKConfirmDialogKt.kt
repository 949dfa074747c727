/*
 * Adds a KKConfirmDialog child and configures it with init.
 */
package animation

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.KKConfirmDialog(init: KKConfirmDialog.() -> Unit) {
    addChild(KKConfirmDialog(), init)
}
