package app.metronome.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A rounded background that brightens while its view is pressed. The corner radius comes from
 * radiusProvider for the current bounds, and the pressed state from isPressed.
 */
class PressHighlightDrawable(
    private val radiusProvider: (Rect) -> Float,
    private val isPressed: () -> Boolean,
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        // The colour follows isPressed, not the state array handed to onStateChange.
        paint.color = if (isPressed()) Color.argb(64, 255, 255, 255) else Color.argb(26, 255, 255, 255)
        rect.set(bounds)
        val radius = radiusProvider(bounds)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    /**
     * This must be true, or the view never passes state changes here and the highlight would not
     * follow presses.
     */
    override fun isStateful(): Boolean = true

    override fun onStateChange(state: IntArray): Boolean {
        // Returning true tells the view the drawable changed, so it redraws.
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
