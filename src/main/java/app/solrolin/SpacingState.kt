package app.solrolin

import app.pager2.BaseComponent2
import app.pager2.Color2

class SpacingState : BaseComponent2() {
    var count = 3
    var visible = true
    var width = 45f
    var height = 20f
    var radius = 22f
    /**
     * Both paddings default to transparent.
     */
    var startPadding = Color2.transparent()
    var endPadding = Color2.transparent()
}
