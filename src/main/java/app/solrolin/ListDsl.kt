/*
 * Adds a PrivilegePage child to any view container and applies the given init block to it.
 */
package app.solrolin

import app.minutepicker.PrivilegePage
import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*,*>.PrivilegePage(init: PrivilegePage.() -> Unit) {
    addChild(PrivilegePage(), init)
}
