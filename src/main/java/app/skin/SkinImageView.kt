/*
 * Renders an image whose fill color follows the current skin. The builder creates one inner Image
 * from the attribute values and keeps a reference to it. On load, the view subscribes to skin
 * changes and recolors that image. On unload, it unsubscribes with the key it got back when
 * subscribing. An explicit fillColor on the attribute fixes the color and turns off skin
 * recoloring.
 */
package app.skin

import app.pager2.BaseCallbackHolder
import app.pager2.BasePicker
import app.pager2.Color
import app.pager2.ComponentBuilder
import app.pager2.StateRef
import app.views.Image
import app.views.ImageBuilder
import jalderel.skin.getColor
import jalderel.skin.registerSkinCallback
import jalderel.skin.unregisterSkinCallback

/**
 * 支持换肤的图片组件，按皮肤颜色为图片着色
 *
 * ## 使用方式
 * ```
 * addSkinImage {
 *     attr { setSize(16f, 16f); setSource(logoUrl) }
 * }
 * ```
 */
class SkinImageView : BasePicker<SkinImageAttr, BaseCallbackHolder>() {

    /**
     * Set by the Image's ref callback. While it is null, refreshImage computes the color but
     * applies it to nothing.
     */
    private var imageRef: StateRef<ImageBuilder>? = null

    /**
     * Key returned by registerSkinCallback in onViewLoaded. onViewUnloaded needs it to
     * unsubscribe, so onViewLoaded must run first because this is lateinit.
     */
    private lateinit var eventCallbackRef: String

    override fun createBuilder(): (ComponentBuilder<*, *>) -> Unit = { builder ->
        builder.initImage()
    }

    override fun createAttr(): SkinImageAttr {
        return SkinImageAttr()
    }

    override fun createEvent(): BaseCallbackHolder {
        return BaseCallbackHolder()
    }

    private fun ComponentBuilder<*, *>.initImage() {
        Image {
            ref { value -> imageRef = value }
            attr {
                alpha(1f)
                // Corner radius is applied only when it is positive, so the default of 0 leaves
                // the Image unchanged.
                if (this@SkinImageView.attr.cornerRadius > 0f) {
                    setCornerRadius(this@SkinImageView.attr.cornerRadius)
                }
                this@SkinImageView.attr.tint?.let { tint(it) }
                setPadding(
                    this@SkinImageView.attr.padding.top,
                    this@SkinImageView.attr.padding.right,
                    this@SkinImageView.attr.padding.bottom,
                    this@SkinImageView.attr.padding.left,
                )
                // The gradient is applied only when both the gradient and its stops are set;
                // either one alone is ignored.
                this@SkinImageView.attr.gradient?.let { gradient ->
                    this@SkinImageView.attr.gradientStops?.let { setGradient(gradient, *it) }
                }
                this@SkinImageView.attr.accessibilityText?.let { setAccessibilityText(it) }
                if (this@SkinImageView.attr.mirrored) setMirrored()
                if (this@SkinImageView.attr.clipEnabled) setClipEnabled()
                if (this@SkinImageView.attr.circular) setCircular()
                this@SkinImageView.attr.blur?.let { setBlur(it, this@SkinImageView.attr.animated) }
                this@SkinImageView.attr.source?.let {
                    setSource(it, this@SkinImageView.attr.animated)
                }
                this@SkinImageView.attr.fillColor?.let { fillColor(it) }
            }
        }
    }

    override fun onViewLoaded() {
        super.onViewLoaded()

        eventCallbackRef = registerSkinCallback {
            refreshImage()
        }

        // Colors the image right away, so it shows the current skin without waiting for a skin
        // change event.
        refreshImage()
    }

    override fun onViewUnloaded() {
        super.onViewUnloaded()
        unregisterSkinCallback(eventCallbackRef)
    }

    private fun refreshImage() {
        if (attr.fillColor != null) return
        val color: Long = if (attr.colorTypeAlpha != null) {
            getColor(attr.colorTypeAlpha!!.colorType, attr.colorTypeAlpha!!.alpha)
        } else {
            getColor(attr.colorType)
        }
        imageRef?.value?.attr {
            fillColor(Color(color))
        }
    }
}
