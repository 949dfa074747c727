// Stand-in for Tencent Kuikly's core (not served by a registry): more font weights that the app's
// pages set on a text, kept by name like the others in TextAttr.
package com.tencent.kuikly.core.views

fun TextAttr.fontWeightNormal() = setProp("fontWeight", "400")

fun TextAttr.fontWeightMedium() = setProp("fontWeight", "500")

fun TextAttr.fontWeightSemiBold() = setProp("fontWeight", "600")

fun TextAttr.letterSpacing(spacing: Float) = setProp("letterSpacing", spacing)

/** The grey (rather than white) spinner. */
fun com.tencent.kuikly.core.base.Attr.isGrayStyle(gray: Boolean) = setProp("style", if (gray) "gray" else "white")

fun TextAttr.textAlignRight() = setProp("textAlign", "right")

/** A text too long for its lines ends in an ellipsis. */
fun TextAttr.textOverFlowTail() = setProp("textOverflow", "tail")
