/*
 * Adds a SkinText colored from the given color type, wrapped in KinColorTypeAlpha with its default
 * alpha, or fixed to fillColor when one is passed.
 */
package app.skin

import app.pager2.Color
import app.pager2.ComponentBuilder
import app.theme.color.KinColorType
import app.theme.color.KinColorTypeAlpha

fun ComponentBuilder<*, *>.addSkinText(
    colorType: KinColorType,
    fillColor: Color? = null,
    init: SkinText.() -> Unit
) {
    addComponent(SkinText(KinColorTypeAlpha(colorType), fillColor), init)
}
