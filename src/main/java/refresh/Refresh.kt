/*
 * Adds a FooterRefresh child to a container, configured by init.
 */
package refresh

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.KGFooterRefresh(
    init: (FooterRefresh.() -> Unit)
) {
    addChild(FooterRefresh(), init)
}
