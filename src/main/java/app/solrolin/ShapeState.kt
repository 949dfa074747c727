/*
 * Holds drawing settings for a shape, most of them mutable; the start and end colours are
 * read-only and both black.
 */
package app.solrolin

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.base.Color

class ShapeState : BaseComponent2() {
    var steps = 0
    var enabled = true
    val startColor = Color.BLACK
    val endColor = Color.BLACK
    var cornerRadius = 17f
    var strokeWidth = 17f
    var fillColor = Color.TRANSPARENT
    var strokeColor = Color.TRANSPARENT
    var endOffset = 0f
    var startOffset = 0f
}
