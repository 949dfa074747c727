/*
 * Blurs a bitmap on API 31+ by recording it into a RenderNode that carries a blur RenderEffect,
 * then drawing that node onto hardware-accelerated canvases. a records the bitmap and sets the
 * effect, b draws, and destroy releases the node's display list, so a has to run before b for the
 * node to hold any content. On a software canvas b sends both steps through a lazily created
 * fallback IBlur, using the radius last passed to a.
 */
package blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader

import androidx.annotation.RequiresApi

import com.tencent.kuikly.core.render.android.expand.component.blur.IBlur

@RequiresApi(31)
class RenderNodeBlur(private val context: Context) : IBlur {

    private var blurRadius = 1f
    private var fallbackBlur: IBlur? = null
    private var destroyed = false

    private val renderNode: RenderNode = RenderNodeFactory.createRenderNode("BlurViewNode")

    private var lastWidth = 0
    private var lastHeight = 0

    override fun a(bitmap: Bitmap, radius: Float): Bitmap {
        blurRadius = radius
        // The node's bounds are reset only when the bitmap size changes, so frames of the same
        // size reuse them.
        if (bitmap.width != lastWidth || bitmap.height != lastHeight) {
            lastHeight = bitmap.height
            lastWidth = bitmap.width
            renderNode.setPosition(0, 0, lastWidth, lastHeight)
        }
        val canvas = renderNode.beginRecording()
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        renderNode.endRecording()
        // The effect is rebuilt on every call so a new radius takes hold; the returned bitmap is
        // the input, because the blur is only applied when the node is drawn.
        renderNode.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.MIRROR))
        return bitmap
    }

    override fun b(canvas: Canvas, bitmap: Bitmap) {
        if (canvas.isHardwareAccelerated) {
            canvas.drawRenderNode(renderNode)
        } else {
            // Software canvas cannot draw a RenderNode; fall back to another blur implementation
            if (fallbackBlur == null) {
                fallbackBlur = KotlinResultHelper(context)
            }
            fallbackBlur!!.a(bitmap, blurRadius)
            fallbackBlur!!.b(canvas, bitmap)
        }
    }

    override fun destroy() {
        // The flag makes any later destroy call a no-op.
        if (destroyed) return
        destroyed = true
        renderNode.discardDisplayList()
        fallbackBlur?.destroy()
    }
}
