/*
 * Builder extension that creates a fresh OrderCard, adds it as a child and applies init.
 */
package app.fenbevo

import app.pager2.ComponentBuilder

fun ComponentBuilder<*, *>.attachOrderCard(init: OrderCard.() -> Unit) = addChild(OrderCard(), init)
