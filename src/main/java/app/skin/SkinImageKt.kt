/*
 * Adds a SkinImageView to a component builder and runs init on it.
 */
package app.skin

import app.pager2.ComponentBuilder

fun ComponentBuilder<*, *>.addSkinImage(init: SkinImageView.() -> Unit) {
    addComponent(SkinImageView(), init)
}
