// Stand-in for Tencent Kuikly's core (not served by a registry): more style attributes that the
// app's pages set, kept by name like the others in Attr. Only the members the pages call.
package com.tencent.kuikly.core.base

/** The width the content takes. */
fun Attr.autoWidth() = setProp("width", "auto")

/** The whole width of the parent. */
fun Attr.fillWidth() = setProp("width", "100%")

/** Whether children are clipped to the view's bounds. */
fun Attr.overflow(clip: Boolean) = setProp("overflow", clip)

/** Absolute, with all four edges at the parent's: the view covers its parent. */
fun Attr.absolutePositionAllZero() {
    positionAbsolute()
    top(0f)
    left(0f)
    bottom(0f)
    right(0f)
}

fun Attr.minHeight(height: Float) = setProp("minHeight", height)

/** A shadow [radius] wide, offset by [offsetX] and [offsetY], in [color]. */
class BoxShadow(val offsetX: Float, val offsetY: Float, val radius: Float, val color: Color) {
    override fun toString(): String = "$offsetX $offsetY $radius $color"
}

fun Attr.boxShadow(shadow: BoxShadow) = setProp("boxShadow", shadow)

/** A turn by [angle] degrees. */
class Rotate(val angle: Float) {
    companion object {
        val DEFAULT = Rotate(0f)
    }
}

/** A stretch by [x] and [y] (1: none). */
class Scale(val x: Float, val y: Float) {
    companion object {
        val DEFAULT = Scale(1f, 1f)
    }
}

/** A shift by [percentX] and [percentY] of the view's own width and height, plus [offsetX] and [offsetY] in dp. */
class Translate(val percentX: Float, val percentY: Float, val offsetX: Float = 0f, val offsetY: Float = 0f) {
    companion object {
        val DEFAULT = Translate(0f, 0f)
    }
}

fun Attr.transform(rotate: Rotate = Rotate.DEFAULT, scale: Scale = Scale.DEFAULT, translate: Translate = Translate.DEFAULT) =
    setProp("transform", "${rotate.angle}|${scale.x} ${scale.y}|${translate.percentX} ${translate.percentY}" +
        if (translate.offsetX != 0f || translate.offsetY != 0f) " ${translate.offsetX} ${translate.offsetY}" else "")

fun Attr.transform(translate: Translate) = transform(Rotate.DEFAULT, Scale.DEFAULT, translate)

/** How a change of style is animated: its curve, its length in seconds and the key its end is reported with. */
class Animation private constructor(val curve: String, val durationS: Float, val key: String) {
    override fun toString(): String = "$curve $durationS $key"

    companion object {
        fun linear(durationS: Float, key: String = "") = Animation("linear", durationS, key)
        fun easeIn(durationS: Float, key: String = "") = Animation("easeIn", durationS, key)
        fun easeOut(durationS: Float, key: String = "") = Animation("easeOut", durationS, key)
    }
}

/**
 * The style set after this in the same attr block changes with [animation] when [value] differs
 * from the value the block last ran with (the render side animates it and reports the end).
 */
fun Attr.animation(animation: Animation, value: Any?) = setProp("animation", "$animation $value")

/** The end of an animation as the render side reports it: its key, and 1 when it ran to its end. */
class AnimationCompletionParams(val animationKey: String, val finish: Int)

/** Runs [handler] each time an animation of the view ends. */
fun Event.animationCompletion(handler: (AnimationCompletionParams) -> Unit) = register("animationCompletion") {
    handler(AnimationCompletionParams(it?.optString("animationKey", "") ?: "", it?.optInt("finish", 1) ?: 1))
}

/** Where a view sits in its parent once laid out, in dp. */
class Frame(val x: Float, val y: Float, val width: Float, val height: Float) {
    override fun toString(): String = "Frame(x=$x, y=$y, width=$width, height=$height)"

    companion object {
        val ZERO = Frame(0f, 0f, 0f, 0f)

        fun from(data: app.json.JsonObject2?): Frame = if (data == null) ZERO else Frame(
            data.optDouble("x", 0.0).toFloat(), data.optDouble("y", 0.0).toFloat(),
            data.optDouble("width", 0.0).toFloat(), data.optDouble("height", 0.0).toFloat()
        )
    }
}

/** The view's frame: nothing is laid out here, so it is empty. */
val DeclarativeBaseView<*, *>.frame: Frame
    get() = Frame.ZERO

/** Runs [handler] with the view's new frame each time the render side lays it out anew. */
fun Event.layoutFrameDidChanged(handler: (Frame) -> Unit) = register("layoutFrameDidChanged") { handler(Frame.from(it)) }

/** [frame] of this view in [toView]'s coordinates: nothing is laid out here, so it is the frame as given. */
fun DeclarativeBaseView<*, *>.convertFrame(frame: Frame, toView: DeclarativeBaseView<*, *>?): Frame = frame

fun Attr.paddingBottom(value: Float) = setProp("paddingBottom", value)
