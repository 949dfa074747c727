/*
 * Adds a SkinNavigationBar to a component builder and runs init on it.
 */
package app.skin

import app.pager2.ComponentBuilder

fun ComponentBuilder<*, *>.addNavigationBar(init: SkinNavigationBar.() -> Unit) {
    addComponent(SkinNavigationBar(), init)
}
