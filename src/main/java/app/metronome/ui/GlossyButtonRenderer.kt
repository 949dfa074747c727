package app.metronome.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

/**
 * Draws the round glossy face of the metronome buttons: a disc lit from the top, a thin light rim,
 * and a light overlay while isPressed answers true.
 */
class GlossyButtonRenderer(private val isPressed: () -> Boolean) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(60, 255, 255, 255)
    }
    private val pressedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(20, 255, 255, 255)
    }
    private var gradientRadius = 0f

    fun render(canvas: Canvas, width: Int, height: Int, radius: Float) {
        val centerX = width * 0.5f
        val centerY = height * 0.5f
        // The gradient runs over the disc's height and is rebuilt only when the radius changes.
        if (fillPaint.shader == null || gradientRadius != radius) {
            gradientRadius = radius
            fillPaint.shader = LinearGradient(
                0f, centerY - radius, 0f, centerY + radius,
                Color.parseColor("#FF3A3D4A"), Color.parseColor("#FF1C1E26"),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawCircle(centerX, centerY, radius, fillPaint)
        // The rim width is 3% of the radius: a radius of 100 gives a 3 px stroke.
        rimPaint.strokeWidth = radius * 0.03f
        // A stroke straddles its path, so the path is pulled in by half the width to keep the rim
        // inside the disc: 100 − 1.5 = 98.5.
        canvas.drawCircle(centerX, centerY, radius - rimPaint.strokeWidth * 0.5f, rimPaint)
        // The overlay is drawn last so it lightens both fill and rim. isPressed is read on every
        // render, so the view must redraw when it changes.
        if (isPressed()) {
            canvas.drawCircle(centerX, centerY, radius, pressedPaint)
        }
    }
}
