/*
 * Declares one rank-list fetch whose Result holds a String, a Boolean and RankItemData items.
 */
package com.zaltatro.jalderel.pages.qupu.repository.rank

import rank3.RankItemData

interface QupuRankRepository {

    fun fetchRankList2(
        pageIdx: Int,
        preLinkCount: Int,
        anchors: Pair<Int, Int>?,
        callback: (Result<Triple<String, Boolean, List<RankItemData>>>) -> Unit
    )

}
