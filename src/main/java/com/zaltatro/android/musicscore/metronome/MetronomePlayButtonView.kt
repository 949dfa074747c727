/*
 * Draws a round play/pause button whose look depends on a playing flag set from outside through
 * setPlaying. onDraw sizes everything from the smaller side of the view and centers it. While
 * playing it paints a soft radial glow shifted downward, a filled accent disc, a translucent
 * overlay while pressed, and the pause icon. Otherwise it hands the disc to the ripple renderer
 * and draws the play icon. Touch handling and drawableStateChanged both call invalidate, so the
 * pressed overlay and the renderer stay in step with the pressed state.
 */
package com.zaltatro.android.musicscore.metronome

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.metronome.ui.GlossyButtonRenderer
import com.zaltatro.android.R

class MetronomePlayButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The lambda reads isPressed each time it is called, so it reports the current pressed state
     * rather than the value at construction.
     */
    private val ripple = GlossyButtonRenderer { isPressed }
    private val playIcon = resources.getDrawable(R.drawable.pulu_metronome_play_icon, null)
    private val pauseIcon = resources.getDrawable(R.drawable.pulu_metronome_pause_icon, null)
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ACCENT_COLOR
    }
    private val pressedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(20, 255, 255, 255)
    }
    /**
     * Cached gradient, reused while glowSize matches the size passed to drawGlow; a null gradient
     * means none has been built yet.
     */
    private var glowGradient: RadialGradient? = null
    private var glowSize = 0f

    private var playing: Boolean = false

    /**
     * Redraws only on an actual change, so repeated calls with the same value cost nothing.
     */
    fun setPlaying(playing: Boolean) {
        if (this.playing != playing) {
            this.playing = playing
            invalidate()
        }
    }

    /**
     * The glow is larger than the disc and sits lower than it; for size 200 the glow radius is 144
     * and its center lies 26 px below the disc center.
     */
    private fun drawGlow(canvas: Canvas, centerX: Float, centerY: Float, size: Float) {
        val glowRadius = size * 0.72f
        val glowCenterY = centerY + size * 0.13f
        // The gradient is rebuilt only when the size changes
        if (glowGradient == null || glowSize != size) {
            glowSize = size
            // The gradient is centered at the origin, which is why the canvas is translated before
            // drawing; the color holds to half the radius and then fades to transparent at the
            // edge.
            glowGradient = RadialGradient(
                0f,
                0f,
                glowRadius,
                intArrayOf(
                    Color.parseColor("#B32252FF"),
                    Color.parseColor("#B32252FF"),
                    Color.parseColor("#4D2252FF"),
                    Color.parseColor("#1A2252FF"),
                    Color.TRANSPARENT
                ),
                floatArrayOf(0f, 0.5f, 0.72f, 0.88f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        glowPaint.shader = glowGradient
        canvas.save()
        canvas.translate(centerX, glowCenterY)
        canvas.drawCircle(0f, 0f, glowRadius, glowPaint)
        canvas.restore()
        // Clearing the shader leaves glowPaint with no shader between draws.
        glowPaint.shader = null
    }

    private fun drawIcon(canvas: Canvas, drawable: Drawable, centerX: Float, centerY: Float, size: Float) {
        // The icon is a square a third of the size; for size 150 it is 50 px, and its bounds run
        // from 25 px before the center to 25 px after it, truncated to whole pixels.
        val iconSize = size * 0.33333334f
        val halfIconSize = iconSize * 0.5f
        drawable.setBounds(
            (centerX - halfIconSize).toInt(),
            (centerY - halfIconSize).toInt(),
            (centerX + halfIconSize).toInt(),
            (centerY + halfIconSize).toInt()
        )
        drawable.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Using the smaller side keeps the circle inside the view; a 300x200 view gives radius
        // 100, centered at (150, 100).
        val safeSize = width.coerceAtMost(height).toFloat()
        val centerX = width * 0.5f
        val centerY = height * 0.5f
        val radius = safeSize * 0.5f
        if (playing) {
            drawGlow(canvas, centerX, centerY, safeSize)
            canvas.drawCircle(centerX, centerY, radius, ringPaint)
            // The pressed overlay is drawn over the accent disc only in the playing state; in the
            // other state pressed feedback comes from the ripple renderer.
            if (isPressed) {
                canvas.drawCircle(centerX, centerY, radius, pressedPaint)
            }
            drawIcon(canvas, pauseIcon, centerX, centerY, safeSize)
        } else {
            // The renderer receives the full view dimensions together with the same radius used
            // for the playing disc.
            ripple.render(canvas, width, height, radius = radius)
            drawIcon(canvas, playIcon, centerX, centerY, safeSize)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super runs first so View updates the pressed state and click handling before the redraw
        // is requested; its result is returned unchanged.
        val handled = super.onTouchEvent(event)
        // Redraw when the pressed state may have changed
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> invalidate()
        }
        return handled
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Pressed state changes outside touch events (move off, delayed unpress) also need a redraw
        invalidate()
    }

    companion object {
        /**
         * Fill color of the disc while playing.
         */
        private val ACCENT_COLOR = Color.argb(230, 34, 82, 255)
    }
}
