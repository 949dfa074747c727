/*
 * Adds a new SingCard child to a container and configures it through init.
 */
package app.fenbevo

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.attachSingCard(init: SingCard.() -> Unit) = addChild(SingCard(), init)
