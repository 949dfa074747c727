// Stand-in for Tencent Kuikly's core (not served by a registry): a list that shows one page (one
// child) at a time, paged by a swipe or by scrollToPageIndex. Nothing is laid out or swiped here;
// the list keeps its page index and tells the page each time it changes (pageIndexDidChanged).
package com.tencent.kuikly.core.views

import app.json.JsonObject2
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer

open class PageListAttr : ListAttr() {
    /** Whether the pages lie side by side (true) or one above the other. */
    fun pageDirection(horizontal: Boolean) = setProp("pageDirection", horizontal)
    fun pageItemWidth(width: Float) = setProp("pageItemWidth", width)
    fun pageItemHeight(height: Float) = setProp("pageItemHeight", height)
    /** The page shown first. */
    fun defaultPageIndex(index: Int) = setProp("defaultPageIndex", index)
}

open class PageListView<A : PageListAttr, E : Event> : ListView<A, E>() {
    /** The page shown now; the default page until the list is paged. */
    var currentPageIndex = -1
        get() = if (field >= 0) field else (getViewAttr().getProp("defaultPageIndex") as? Int ?: 0)
        private set

    @Suppress("UNCHECKED_CAST")
    override fun createAttr(): A = PageListAttr() as A
    override fun viewName() = "KRListView"

    /** Shows the page at [index]; a new index goes to the pageIndexDidChanged handler ({"index": index}). */
    fun scrollToPageIndex(index: Int, animated: Boolean = false) {
        val horizontal = getViewAttr().getProp("pageDirection") as? Boolean ?: true
        val offset = index * ((getViewAttr().getProp(if (horizontal) "pageItemWidth" else "pageItemHeight") as? Float) ?: 0f)
        scrollTo(if (horizontal) offset else 0f, if (horizontal) 0f else offset, animated)
        if (index == currentPageIndex) return
        currentPageIndex = index
        onFireEvent("pageIndexDidChanged", JsonObject2().apply { put("index", index) })
    }
}

fun ViewContainer<*, *>.PageList(init: PageListView<PageListAttr, Event>.() -> Unit) = addChild(PageListView(), init)

/** Runs [handler] with {"index": the new page's index} each time the shown page changes. */
fun Event.pageIndexDidChanged(handler: (Any?) -> Unit) = register("pageIndexDidChanged") { handler(it) }
