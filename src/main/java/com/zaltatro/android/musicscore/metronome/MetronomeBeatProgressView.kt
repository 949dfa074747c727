package com.zaltatro.android.musicscore.metronome

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.metronome.ui.BeatType
import app.metronome.ui.MetronomeUiState

/**
 * The beats of the bar in a row: tall bars for accents, short ones for plain beats, and the
 * sounding beat lit while playing.
 */
class MetronomeBeatProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var state = MetronomeUiState()
    private var layoutScale = 1f

    fun setState(state: MetronomeUiState) {
        this.state = state
        invalidate()
    }

    fun setLayoutScale(scale: Float) {
        layoutScale = scale
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val beatCount = state.beatCount.coerceAtLeast(1)
        val density = resources.displayMetrics.density
        val gap = 6f * density * layoutScale
        val barWidth = ((width - gap * (beatCount - 1)) / beatCount).coerceAtLeast(1f)
        val radius = barWidth.coerceAtMost(8f * density * layoutScale) * 0.5f
        for (i in 0 until beatCount) {
            val strong = state.beatPattern.getOrNull(i) == BeatType.STRONG
            val barHeight = if (strong) height.toFloat() else height * 0.6f
            val left = i * (barWidth + gap)
            paint.color = when {
                state.isPlaying && i == state.beatIndex -> ACCENT_COLOR
                strong -> Color.argb(150, 255, 255, 255)
                else -> Color.argb(70, 255, 255, 255)
            }
            canvas.drawRoundRect(left, height - barHeight, left + barWidth, height.toFloat(), radius, radius, paint)
        }
    }

    companion object {
        private val ACCENT_COLOR = Color.argb(230, 34, 82, 255)
    }
}
