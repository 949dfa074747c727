/*
 * Holds the settings that SkinImageView reads when it builds its inner image: color type or color
 * type with alpha, shape, padding, gradient, accessibility text, blur and source. Most of these
 * can only be set from inside the class. colorType and fillColor can be written from outside.
 */
package app.skin

import app.page.PageUrl
import app.pager2.BaseComponent2
import app.pager2.Color
import app.pager2.Gradient
import app.pager2.GradientStop
import app.pager2.Padding
import app.pager2.Tint
import app.theme.color.KinColorType
import app.theme.color.KinColorTypeAlpha

class SkinImageAttr : BaseComponent2() {

    /**
     * Must be assigned before the view loads unless colorTypeAlpha or fillColor is set. In that
     * case refreshImage reads this lateinit property and throws if it is unset.
     */
    lateinit var colorType: KinColorType
    var colorTypeAlpha: KinColorTypeAlpha? = null
        private set
    var cornerRadius: Float = 0f
        private set
    var tint: Tint? = null
        private set
    var padding: Padding = Padding.zero()
        private set
    var gradient: Gradient? = null
        private set
    var gradientStops: Array<out GradientStop>? = null
        private set
    var accessibilityText: String? = null
        private set
    var clipEnabled: Boolean = false
        private set
    var mirrored: Boolean = false
        private set
    var circular: Boolean = false
        private set
    var blur: PageUrl? = null
        private set
    var animated: Boolean = false
        private set
    var source: String? = null
        private set
    /**
     * When non-null, this overrides skin coloring. It is applied when the image is built, and
     * refreshImage then returns early, so skin changes no longer recolor the image.
     */
    var fillColor: Color? = null

    /**
     * SkinImageView passes the animated flag to setBlur as well as to setSource.
     */
    fun setSource(src: String, animated: Boolean = false): SkinImageAttr {
        this.source = src
        this.animated = animated
        return this
    }
}
