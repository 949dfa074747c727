package app.fenbevo

import app.pager2.ComponentBuilder

/**
 * Adds an FenbeVoPage as a child of this builder and applies init to it.
 */
fun ComponentBuilder<*, *>.attachFenbeVoPage(init: FenbeVoPage.() -> Unit) = addChild(FenbeVoPage(), init)
