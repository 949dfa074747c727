/*
 * Holds sizing defaults of count 3, 45 by 20 and radius 22, with transparent colours as both
 * paddings.
 */
package app.solrolin

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.base.Color

class SpacingState : BaseComponent2() {
    var count = 3
    var visible = true
    var width = 45f
    var height = 20f
    var radius = 22f
    var startPadding = Color.TRANSPARENT
    var endPadding = Color.TRANSPARENT
}
