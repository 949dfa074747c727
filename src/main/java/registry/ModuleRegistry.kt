package registry

import com.tencent.kuikly.core.pager.IPager

/**
 * The open Jalderel pages by name; a view finds its page here through PagerScope.getPager().
 */
object ModuleRegistry {
    private val pagers = HashMap<String, IPager>()

    fun putPager(pageName: String, pager: IPager) {
        // A page opened again under the same name replaces the earlier one.
        pagers[pageName] = pager
    }

    fun getPager(pageName: String): IPager =
        pagers[pageName] ?: throw IllegalStateException("no page named $pageName")
}
