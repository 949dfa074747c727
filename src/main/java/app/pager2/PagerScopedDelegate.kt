package app.pager2

import com.tencent.kuikly.core.base.IPagerId
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A value made once a page, by the page's id, for every object of that page. */
class PagerScopedDelegate<T>(private val factory: (String) -> T) : ReadOnlyProperty<IPagerId, T> {
    private val values = HashMap<String, T>()

    /**
     * Values are keyed by page name, so all objects of one page share one value. The factory runs
     * once per name.
     */
    override fun getValue(thisRef: IPagerId, property: KProperty<*>): T =
        values.getOrPut(thisRef.pageName) { factory(thisRef.pageName) }
}
