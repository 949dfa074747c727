package app.metronome.ui

import android.graphics.Color
import android.view.View

/**
 * The look of the metronome's sheets: a dark rounded panel with side padding in dp.
 */
object ContainerStyler {
    fun applyContainerStyle(target: View, cornerRadius: Float, horizontalPadding: Float) {
        target.background = createRoundedBackground(Color.rgb(28, 30, 38), cornerRadius)
        // Padding is given in dp and applied to all four sides; the corner radius is already in
        // pixels.
        val padding = dpToPixelsInt(target.context, horizontalPadding)
        target.setPadding(padding, padding, padding, padding)
    }
}
