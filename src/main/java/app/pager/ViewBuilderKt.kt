package app.pager

import app.pager2.ComponentBuilder

/**
 * Creates a TrianglePointerView, adds it as a child with init applied, and returns it so the
 * caller keeps a reference.
 */
fun ComponentBuilder<*, *>.buildAttr(init: (TrianglePointerView) -> Unit): TrianglePointerView {
    val view = TrianglePointerView()
    addChild(view, init)
    return view
}
