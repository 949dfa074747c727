package app.pager

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable

/**
 * Each property is observable. The defaults are an empty title, black title color, back enabled,
 * a fully opaque white background and a back icon name.
 */
class NavBarAttributes: BaseComponent2() {
    var title by observable("")
    var titleColor by observable(Color.BLACK)
    var backDisable by observable(false)
    var backgroundColor by observable(Color.WHITE)
    /**
     * Opacity is given as a fraction, with 1f meaning fully opaque.
     */
    var backgroundOpactiy by observable(1f)
    var backIconName by observable("leftBackArrow.png")
}
