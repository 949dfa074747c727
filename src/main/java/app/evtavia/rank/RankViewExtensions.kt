/*
 * Adds a new RankItemView as a child, configured by init.
 */
package app.evtavia.rank

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.addRankItem(
    init: RankItemView.() -> Unit
) {
    addChild(RankItemView(), init)
}
