/*
 * Holds the navigation bar's settings. title and customThemeAttr are observable, hidden is a plain
 * var, and colorType defaults to TITLE_PRIMARY_COLOR and can only be set inside the class.
 */
package app.skin

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.reactive.handler.observable
import app.theme.color.KinColorType

class SkinNavigationBarAttr : BaseComponent2() {

    var hidden: Boolean = false
    var title: String by observable("")
    var colorType: KinColorType = KinColorType.TITLE_PRIMARY_COLOR
        private set
    var customThemeAttr: SkinThemeColors? by observable(null)
}
