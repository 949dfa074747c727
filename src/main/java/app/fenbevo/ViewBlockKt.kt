/*
 * Adds a new SingerCard child to a builder and configures it through init.
 */
package app.fenbevo

import app.pager2.ComponentBuilder

fun ComponentBuilder<*, *>.attachSingerCard(init: SingerCard.() -> Unit) = addChild(SingerCard(), init)
