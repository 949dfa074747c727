// Stand-in for Tencent Kuikly's core (not served by a registry): what a page does with a scrolling
// view: it scrolls it to an offset and hears its scroll, drag-end and scroll-end events (from the
// render side, or a test, which fires them with the offsets). Nothing is laid out or scrolled on
// screen; the view keeps the offset it was last scrolled to.
package com.tencent.kuikly.core.views

import app.json.JsonObject2
import com.tencent.kuikly.core.base.Event

/** Where a scrolling view's content stands, in dp, and whether a finger is on it. */
class ScrollParams(val offsetX: Float, val offsetY: Float, val isDragging: Boolean) {
    companion object {
        fun from(data: JsonObject2?): ScrollParams = ScrollParams(
            data?.optDouble("offsetX", 0.0)?.toFloat() ?: 0f,
            data?.optDouble("offsetY", 0.0)?.toFloat() ?: 0f,
            data?.optBoolean("isDragging", false) ?: false
        )
    }
}

/** How a scroll moves: over [durationMs], with the spring's [damping] and starting [velocity]. */
class ScrollAnimation(val durationMs: Int, val damping: Float, val velocity: Float)

/** Whether the view stops at whole pages. */
fun ListAttr.pagingEnable(enable: Boolean) = setProp("pagingEnabled", enable)

/** Scrolls the content to ([x], [y]), with [animation] when [animated]. */
fun ListView<*, *>.scrollTo(x: Float, y: Float, animated: Boolean, animation: ScrollAnimation? = null) {
    getViewAttr().setProp("contentOffset", "$x $y")
    getViewAttr().setProp("scrollAnimated", animated)
}

/** The offset the content was last scrolled to. */
fun ListView<*, *>.contentOffsetY(): Float =
    getViewAttr().getProp("contentOffset")?.toString()?.split(" ")?.getOrNull(1)?.toFloatOrNull() ?: 0f

fun Event.scroll(handler: (ScrollParams) -> Unit) = register("scroll") { handler(ScrollParams.from(it)) }

fun Event.dragEnd(handler: (ScrollParams) -> Unit) = register("dragEnd") { handler(ScrollParams.from(it)) }

fun Event.scrollEnd(handler: (ScrollParams) -> Unit) = register("scrollEnd") { handler(ScrollParams.from(it)) }
