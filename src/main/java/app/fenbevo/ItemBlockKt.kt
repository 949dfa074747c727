package app.fenbevo

import com.tencent.kuikly.core.base.ViewContainer

/**
 * Adds an FenbeVoPage as a child of this builder and applies init to it.
 */
fun ViewContainer<*, *>.attachFenbeVoPage(init: FenbeVoPage.() -> Unit) = addChild(FenbeVoPage(), init)
