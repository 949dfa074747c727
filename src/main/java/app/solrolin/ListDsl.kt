package app.solrolin

import app.minutepicker.PrivilegePage
import app.pager2.ComponentBuilder

/**
 * Builds a PrivilegePage and adds it as a child, running init on it to configure it.
 */
fun ComponentBuilder<*,*>.PrivilegePage(init: PrivilegePage.() -> Unit) {
    addChild(PrivilegePage(), init)
}
