package app.fenbevo

import app.pager2.ComponentBuilder

/**
 * Adds a SingCard as a child of this builder and applies init to it.
 */
fun ComponentBuilder<*, *>.attachSingCard(init: SingCard.() -> Unit) = addChild(SingCard(), init)
