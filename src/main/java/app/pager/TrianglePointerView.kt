/*
 * Draws a speech-bubble label with a triangular pointer, placed absolutely around an anchor frame
 * held in padding. body captures the attr once and hands it to buildPointer, which sizes and
 * positions the outer column. buildPointer then adds the canvas and the label in an order set by
 * verticalAlign: canvas first for TOP, label first for BOTTOM. The label is a rounded box built by
 * buildRoot. The canvas fills the triangle in secondaryColor so it visually joins the bubble.
 */
package app.pager

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.CanvasView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.textAlignRight
import com.tencent.kuikly.core.views.ViewView

class TrianglePointerView : ComposeView<TextBlockAttr, NoOpEvent>() {

    companion object {
        private fun buildRoot(c: TextBlockAttr, view: ViewView) {
            view.attr {
                allCenter()
                backgroundColor(c.secondaryColor)
                borderRadius(c.spacing)
                // The bubble is leftOffset wide and topOffset tall.
                size(c.leftOffset, c.topOffset)
            }

            view.Text {
                attr {
                    text(c.text)
                    fontSize(c.fontSize)
                    color(c.textColor)
                    // A zero or negative value leaves the line height or line count at its
                    // default.
                    if (c.baseOffset > 0f) lineHeight(c.baseOffset)
                    if (c.maxLines > 0) lines(c.maxLines)
                    when (c.alignment) {
                        TextAlignment.LEFT -> textAlignLeft()
                        TextAlignment.CENTER -> textAlignCenter()
                        TextAlignment.RIGHT -> textAlignRight()
                    }
                }
            }
        }

        // The triangle goes above the bubble for TOP and below it for BOTTOM.
        private fun buildPointer(c: TextBlockAttr, m: TrianglePointerView, x0: ViewContainer<*, *>) {
            x0.attr {
                flexDirectionColumn()
                alignItemsCenter()
                // The column's height is the bubble height (topOffset) plus the pointer height
                // (headerGap).
                size(c.leftOffset, c.topOffset + c.headerGap)
                // Placed next to the anchor frame and centered on it horizontally.
                val f = if (c.verticalAlign == VerticalAlign.TOP) c.padding.height else -(c.topOffset + c.headerGap)
                // For TOP the column starts at the anchor's bottom edge. For BOTTOM it ends at the
                // anchor's top edge. For the left position, with x=100, width=40 and
                // leftOffset=80, left = 100 - 40 + 20 = 80, which centers the column on the
                // anchor's midpoint at 120.
                absolutePosition(c.padding.y + f, c.padding.x - c.leftOffset / 2 + c.padding.width / 2)
            }

            if (c.verticalAlign == VerticalAlign.TOP) {
                m.addCanvas(m)
            }

            m.addLabel(m)

            if (c.verticalAlign == VerticalAlign.BOTTOM) {
                m.addCanvas(m)
            }
        }

        private fun styleCanvas(c: TextBlockAttr, attr: Attr) {
            // The canvas is bodyGap wide and headerGap tall, and these are the width and height
            // drawTriangle receives.
            attr.size(c.bodyGap, c.headerGap)
        }

        private fun drawCanvas(c: TextBlockAttr, canvas: CanvasView) {
            canvas.attr {
                styleCanvas(c, this)
            }
        }

        private fun drawTriangle(c: TextBlockAttr, context: CanvasContext, f: Float, f1: Float) {
            context.beginPath()
            context.fillStyle(c.secondaryColor)
            when (c.verticalAlign) {
                VerticalAlign.TOP -> {
                    // For TOP the apex sits at the top middle with the base along the bottom edge,
                    // so the tip points up at the anchor.
                    context.moveTo(f / 2, 0f)
                    context.lineTo(0f, f1)
                    context.lineTo(f, f1)
                }

                VerticalAlign.BOTTOM -> {
                    // For BOTTOM the apex sits at the bottom middle with the base along the top
                    // edge, so the tip points down at the anchor.
                    context.moveTo(f / 2, f1)
                    context.lineTo(0f, 0f)
                    context.lineTo(f, 0f)
                }
            }
            context.closePath()
            context.fill()
        }
    }

    override fun body(): ViewBuilder {
        val c = getViewAttr()
        return {
            buildPointer(c, this@TrianglePointerView, this)
        }
    }

    private fun addLabel(x0: ViewContainer<*, *>) {
        val c = getViewAttr()
        x0.View {
            buildRoot(c, this)
        }
    }

    private fun addCanvas(x0: ViewContainer<*, *>) {
        val c = getViewAttr()
        x0.Canvas({
            drawCanvas(c, this)
        }) { context, width, height ->
            drawTriangle(c, context, width, height)
        }
    }

    override fun createAttr(): TextBlockAttr {
        return TextBlockAttr()
    }

    override fun createEvent(): NoOpEvent {
        return NoOpEvent()
    }
}
