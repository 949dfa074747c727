/*
 * Text whose color follows the skin. On attach it applies the color and subscribes to skin
 * changes; on detach it unsubscribes with the stored key. A non-null fillColor takes precedence
 * over the skin color both on attach and on every skin change.
 */
package app.skin

import app.pager2.Color
import app.theme.color.KinColorTypeAlpha
import app.views.TextBuilder
import jalderel.skin.getColor
import jalderel.skin.registerSkinCallback
import jalderel.skin.unregisterSkinCallback

class SkinText(private val colorTypeAlpha: KinColorTypeAlpha, private var fillColor: Color?) :
    TextBuilder() {

    private lateinit var eventCallbackRef: String

    private fun subscribeColorEvents() {
        eventCallbackRef = registerSkinCallback {
            applyColor()
        }
    }

    /**
     * Only takes effect the next time the color is applied, on attach or on a skin change; it does
     * not recolor the text by itself.
     */
    fun setFillColor(fillColor: Color?) {
        this.fillColor = fillColor
    }

    private fun applyColor() {
        fillColor?.let {
            attr.tagColor(it)
            return
        }

        val color = getColor(
            colorTypeAlpha.colorType, colorTypeAlpha.alpha
        )
        attr.tagColorValue(color)
    }

    override fun onDetach() {
        super.onDetach()
        unregisterSkinCallback(eventCallbackRef)
    }

    override fun onAttach() {
        super.onAttach()
        applyColor()
        subscribeColorEvents()
    }
}
