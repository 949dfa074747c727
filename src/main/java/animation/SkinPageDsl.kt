package animation

import app.pager2.ComponentBuilder

fun ComponentBuilder<*, *>.addSkinPage(init: SkinPreviewPage.() -> Unit) {
    // The page is attached to this builder as a child and configured by init.
    addChild(SkinPreviewPage(), init)
}
