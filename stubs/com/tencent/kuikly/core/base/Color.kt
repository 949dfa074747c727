// Stand-in for Tencent Kuikly's core (not served by a registry): colours, gradient stops and borders
// as a page's attributes hold them. Only the members the app's pages call.
package com.tencent.kuikly.core.base

/** An ARGB colour, e.g. Color(0xFF333333). */
class Color(val hexColor: Long) {
    /** From red, green and blue (0 to 255) and an alpha of 0 to 1. */
    constructor(red: Int, green: Int, blue: Int, alpha: Float) :
        this(((alpha.coerceIn(0f, 1f) * 255 + 0.5f).toLong() shl 24) or (red.toLong() shl 16) or (green.toLong() shl 8) or blue.toLong())

    /** From a colour's red, green and blue ([hexColor], e.g. 0x6C68FF) and an alpha of 0 to 1. */
    constructor(hexColor: Long, alpha01: Float) :
        this(((alpha01.coerceIn(0f, 1f) * 255 + 0.5f).toLong() shl 24) or (hexColor and 0xFFFFFFL))

    override fun equals(other: Any?): Boolean = other is Color && other.hexColor == hexColor
    override fun hashCode(): Int = hexColor.hashCode()
    override fun toString(): String = hexColor.toString()

    /** The same colour at [alpha] (0 to 1). */
    fun alpha(alpha: Float): Color =
        Color(((alpha.coerceIn(0f, 1f) * 255 + 0.5f).toLong() shl 24) or (hexColor and 0xFFFFFFL))

    companion object {
        val WHITE = Color(0xFFFFFFFF)
        val BLACK = Color(0xFF000000)
        val TRANSPARENT = Color(0x00000000)
        val GRAY = Color(0xFF888888)
    }
}

/** A colour of a linear gradient at [stopIn01] (0 to 1) along it. */
class ColorStop(val color: Color, val stopIn01: Float) {
    override fun toString(): String = "$color $stopIn01"
}

enum class Direction { TO_TOP, TO_BOTTOM, TO_LEFT, TO_RIGHT, TO_TOP_LEFT, TO_TOP_RIGHT, TO_BOTTOM_LEFT, TO_BOTTOM_RIGHT }

enum class BorderStyle { SOLID, DASHED, DOTTED }

class Border(val lineWidth: Float, val lineStyle: BorderStyle, val color: Color) {
    override fun toString(): String = "$lineWidth $lineStyle $color"
}
