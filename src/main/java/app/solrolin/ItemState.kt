/*
 * Holds display state for one ranked user; the colours are Long values, since 0xFF888888 is beyond
 * Int range.
 */
package app.solrolin

import app.pager2.BaseComponent2
import app.rank.RankUser

class ItemState : BaseComponent2() {
    lateinit var item: RankUser
    var index = 0
    var selected = false
    var backgroundColor = 0xFF888888
    var borderColor = 0xFF999999
    var accentColor = 0xFF00D2BB
}
