/*
 * Attributes of one ranking row; rankData must be set before the row's body reads it.
 */
package app.evtavia.rank

import app.pager2.BaseComponent2
import rank3.RankItemData

class RankItemState : BaseComponent2() {

    lateinit var rankData: RankItemData// 榜单子项数据
    var rank = 0 // 排名

}
