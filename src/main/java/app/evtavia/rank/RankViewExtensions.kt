package app.evtavia.rank

import app.pager2.ComponentBuilder

fun ComponentBuilder<*, *>.addRankItem(
    init: RankItemView.() -> Unit
) {
    // Runs init on the new item so rankData and rank are set before it is laid out.
    addChild(RankItemView(), init)
}
