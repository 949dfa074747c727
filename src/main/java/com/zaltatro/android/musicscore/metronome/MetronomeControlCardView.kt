package com.zaltatro.android.musicscore.metronome

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.metronome.ui.PressHighlightDrawable

/**
 * A rounded card button beside the play button: a value above a caption, either the time
 * signature or the tap-tempo hint.
 */
class MetronomeControlCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val valueView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        gravity = Gravity.CENTER
    }
    private val captionView = TextView(context).apply {
        setTextColor(Color.rgb(203, 207, 212))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        background = PressHighlightDrawable(
            radiusProvider = { rect -> rect.height() * 0.3f },
            isPressed = { isPressed },
        )
        addView(valueView)
        addView(captionView)
    }

    fun setBeatSignature(timeSignature: String) {
        valueView.text = timeSignature
        captionView.text = "节拍"
    }

    fun setTapHint() {
        valueView.text = "TAP"
        captionView.text = "点击测速"
    }
}
