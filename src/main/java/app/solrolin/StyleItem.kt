/*
 * An observable model for one selectable style option, holding its id, image, background image and
 * selection flag.
 */
package app.solrolin

import app.pager2.BaseModel
import com.tencent.kuikly.core.reactive.handler.observable

class StyleItem: BaseModel() {
    var styleId by observable("")
    var styleImg by observable("")
    var styleBgImg by observable("")
    var isSelected by observable(false)
}
