// Stand-in for Tencent Kuikly's core (not served by a registry): the pages the app registers by name
// and the page being shown.
package com.tencent.kuikly.core.manager

import com.tencent.kuikly.core.pager.Pager

object PagerManager {
    private val creators = HashMap<String, () -> Pager>()
    private var current: Pager? = null

    fun registerPageRouter(pageName: String, creator: () -> Pager) {
        creators[pageName] = creator
    }

    /** A new page registered as [pageName]; null for a name nobody registered. */
    fun createPager(pageName: String): Pager? = creators[pageName]?.invoke()

    fun setCurrentPager(pager: Pager?) {
        current = pager
    }

    fun getCurrentPager(): Pager = current ?: throw IllegalStateException("no page is shown")
}
