// Stand-in for Tencent Kuikly's core (not served by a registry): a view's style attributes as its
// page sets them in attr { }. Each is kept by name in the view's properties; nothing is laid out
// or drawn. Only the members the app's pages call.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.layout.FlexDirection
import view.ViewAttributes

open class Attr : ViewAttributes() {

    /** The property [key] as last set, or null. */
    fun getProp(key: String): Any? = props[key]

    /** Drops the style set so far (the view starts from the defaults). */
    fun resetStyle() = props.clear()

    fun width(width: Float) = setProp("width", width)
    fun height(height: Float) = setProp("height", height)
    fun maxWidth(width: Float) = setProp("maxWidth", width)
    fun size(width: Float, height: Float) {
        width(width)
        height(height)
    }

    fun margin(all: Float) = margin(all, all, all, all)
    fun margin(top: Float = 0f, left: Float = 0f, bottom: Float = 0f, right: Float = 0f) {
        marginTop(top)
        marginLeft(left)
        marginBottom(bottom)
        marginRight(right)
    }
    fun marginTop(value: Float) = setProp("marginTop", value)
    fun marginLeft(value: Float) = setProp("marginLeft", value)
    fun marginBottom(value: Float) = setProp("marginBottom", value)
    fun marginRight(value: Float) = setProp("marginRight", value)

    fun padding(top: Float = 0f, left: Float = 0f, bottom: Float = 0f, right: Float = 0f) {
        setProp("paddingTop", top)
        setProp("paddingLeft", left)
        setProp("paddingBottom", bottom)
        setProp("paddingRight", right)
    }
    fun paddingTop(value: Float) = setProp("paddingTop", value)
    fun paddingLeft(value: Float) = setProp("paddingLeft", value)

    fun positionAbsolute() = setProp("position", "absolute")
    /** Absolute position with the given edges (NaN: an edge left unset). */
    fun absolutePosition(top: Float = Float.NaN, left: Float = Float.NaN, bottom: Float = Float.NaN, right: Float = Float.NaN) {
        positionAbsolute()
        if (!top.isNaN()) top(top)
        if (!left.isNaN()) left(left)
        if (!bottom.isNaN()) bottom(bottom)
        if (!right.isNaN()) right(right)
    }
    fun top(value: Float) = setProp("top", value)
    fun left(value: Float) = setProp("left", value)
    fun bottom(value: Float) = setProp("bottom", value)
    fun right(value: Float) = setProp("right", value)

    fun flexDirection(direction: FlexDirection) = setProp("flexDirection", direction.value)
    fun flexDirectionColumn() = flexDirection(FlexDirection.COLUMN)
    fun flexDirectionRow() = flexDirection(FlexDirection.ROW)
    fun flexWrapWrap() = setProp("flexWrap", "wrap")
    fun flex(value: Float) = setProp("flex", value)
    fun flexShrink(value: Float) = setProp("flexShrink", value)
    fun alignItemsCenter() = setProp("alignItems", "center")
    fun alignItemsFlexStart() = setProp("alignItems", "flex-start")
    fun alignItemsFlexEnd() = setProp("alignItems", "flex-end")
    fun alignSelfFlexEnd() = setProp("alignSelf", "flex-end")
    fun alignSelfCenter() = setProp("alignSelf", "center")
    fun alignSelfStretch() = setProp("alignSelf", "stretch")
    fun alignSelfFlexStart() = setProp("alignSelf", "flex-start")
    fun justifyContentSpaceBetween() = setProp("justifyContent", "space-between")
    fun justifyContentCenter() = setProp("justifyContent", "center")
    fun justifyContentFlexStart() = setProp("justifyContent", "flex-start")
    fun justifyContentFlexEnd() = setProp("justifyContent", "flex-end")
    fun allCenter() {
        alignItemsCenter()
        justifyContentCenter()
    }

    fun backgroundColor(color: Color) = setProp("backgroundColor", color)
    fun backgroundColor(hexColor: Long) = backgroundColor(Color(hexColor))
    /** An image (its url) drawn behind the view's content. */
    fun backgroundImage(src: String) = setProp("backgroundImage", src)
    fun backgroundLinearGradient(direction: Direction, vararg colorStops: ColorStop) =
        setProp("backgroundImage", "linear-gradient($direction, ${colorStops.joinToString()})")
    fun borderRadius(radius: Float) = borderRadius(radius, radius, radius, radius)
    fun borderRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) =
        setProp("borderRadius", "$topLeft,$topRight,$bottomLeft,$bottomRight")
    fun border(border: Border) = setProp("border", border)
    fun opacity(value: Float) = setProp("opacity", value)
    fun zIndex(index: Int) = setProp("zIndex", index)
    fun scale(x: Float, y: Float) = setProp("scale", "$x $y")
    fun visibility(visible: Boolean) = setProp("visibility", visible)
}

/** The attributes of a container view. */
open class ContainerAttr : Attr()
