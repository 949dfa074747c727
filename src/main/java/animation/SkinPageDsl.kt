/*
 * Extension that adds a SkinPreviewPage as a child and configures it with init.
 */
package animation

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.addSkinPage(init: SkinPreviewPage.() -> Unit) {
    addChild(SkinPreviewPage(), init)
}
