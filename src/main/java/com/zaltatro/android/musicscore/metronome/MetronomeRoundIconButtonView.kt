/*
 * Draws a round button with a background from the ripple renderer and an optional white minus or
 * plus made of stroked lines. The symbol is set with setSymbol, or chosen automatically from the
 * view id when inflation finishes. All sizes come from the smaller side of the view. Touch events
 * and drawableStateChanged trigger redraws so the renderer, which reads isPressed through its
 * lambda, reflects the pressed state.
 */
package com.zaltatro.android.musicscore.metronome

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.metronome.ui.GlossyButtonRenderer
import com.zaltatro.android.R

class MetronomeRoundIconButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * NONE draws only the background.
     */
    enum class Symbol {
        NONE,
        MINUS,
        PLUS
    }

    private val ripple = GlossyButtonRenderer { isPressed }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    private var symbol: Symbol = Symbol.NONE

    /**
     * Always invalidates, even if the symbol is unchanged.
     */
    fun setSymbol(symbol: Symbol) {
        this.symbol = symbol
        invalidate()
    }

    private fun drawSymbol(canvas: Canvas, size: Float) {
        if (symbol == Symbol.NONE) {
            return
        }
        val centerX = width * 0.5f
        val centerY = height * 0.5f
        // Stroke width is 7% of size and each bar 34%; for size 100 the stroke is 7 px and the bar
        // runs 17 px each side of center, and round caps extend each end by a further 3.5 px.
        strokePaint.strokeWidth = size * 0.07f
        val halfLength = size * 0.34f * 0.5f
        canvas.drawLine(centerX - halfLength, centerY, centerX + halfLength, centerY, strokePaint)
        // PLUS adds a vertical bar of the same length across the horizontal one; MINUS keeps only
        // the horizontal bar.
        if (symbol == Symbol.PLUS) {
            canvas.drawLine(centerX, centerY - halfLength, centerX, centerY + halfLength, strokePaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val safeSize = width.coerceAtMost(height).toFloat()
        ripple.render(
            canvas,
            width,
            height,
            radius = safeSize * 0.5f
        )
        drawSymbol(canvas, safeSize)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The symbol follows from the view id in the layout
        when (id) {
            // Any other id leaves the symbol as it was, which is NONE unless setSymbol was called
            // earlier.
            R.id.btn_metronome_bpm_minus -> setSymbol(Symbol.MINUS)
            R.id.btn_metronome_bpm_plus -> setSymbol(Symbol.PLUS)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super updates the pressed state and click handling first; its result is returned as is.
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
        // Pressed state can change outside touch events, such as a drag off the view or a delayed unpress
        invalidate()
    }
}
