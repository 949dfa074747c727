package app.solrolin

import app.pager2.BaseComponent2
import app.pager2.Color2

class ShapeState : BaseComponent2() {
    var steps = 0
    var enabled = true
    /**
     * Declared val, so the reference cannot be reassigned, unlike the other colors here.
     */
    val startColor = Color2.black()
    val endColor = Color2.black()
    var cornerRadius = 17f
    var strokeWidth = 17f
    var fillColor = Color2.transparent()
    var strokeColor = Color2.transparent()
    var endOffset = 0f
    var startOffset = 0f
}
