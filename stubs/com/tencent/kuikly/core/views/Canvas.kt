// Stand-in for Tencent Kuikly's core (not served by a registry): a canvas view. Its draw block is run
// with a drawing context and the size its attributes give; the context keeps the drawing commands in
// order, as the render side would receive them (nothing is drawn here).
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer

class CanvasContext {
    /** The commands drawn so far, e.g. "moveTo 5.0 0.0". */
    val commands = ArrayList<String>()

    fun beginPath() = commands.add("beginPath").let { }
    fun moveTo(x: Float, y: Float) = commands.add("moveTo $x $y").let { }
    fun lineTo(x: Float, y: Float) = commands.add("lineTo $x $y").let { }
    fun closePath() = commands.add("closePath").let { }
    fun fillStyle(color: Color) = commands.add("fillStyle $color").let { }
    fun fill() = commands.add("fill").let { }
}

class CanvasView : DeclarativeBaseView<Attr, Event>() {
    internal var drawBlock: (CanvasContext, Float, Float) -> Unit = { _, _, _ -> }

    /** What the last draw drew. */
    var context = CanvasContext()
        private set

    override fun createAttr() = Attr()
    override fun createEvent() = Event()
    override fun viewName() = "KRCanvasView"

    /** Draws anew at the view's size (its width and height attributes). */
    fun draw() {
        context = CanvasContext()
        val width = (attributes.getProp("width") as? Float) ?: 0f
        val height = (attributes.getProp("height") as? Float) ?: 0f
        drawBlock(context, width, height)
    }

    override fun didInit() = draw()
}

fun ViewContainer<*, *>.Canvas(init: CanvasView.() -> Unit, draw: (CanvasContext, Float, Float) -> Unit) =
    addChild(CanvasView()) {
        drawBlock = draw
        init()
    }
