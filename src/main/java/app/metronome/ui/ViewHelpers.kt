/*
 * Stateless helpers for sizing, styling and backgrounding Android views and drawables, usable in
 * any order.
 */
package app.metronome.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView

fun loadSizedDrawable(context: Context, iconRes: Int, widthPx: Int, heightPx: Int): Drawable {
    val drawable = context.resources.getDrawable(iconRes, null)
    // The drawable gets an explicit pixel size, which TextView.setCompoundDrawables relies on.
    drawable.setBounds(0, 0, widthPx, heightPx)
    return drawable
}

fun dpToPixels(context: Context, dp: Float): Float {
    return dp * context.resources.displayMetrics.density
}

fun dpToPixelsInt(context: Context, dp: Float): Int {
    // This truncates toward zero: 10dp at density 2.75 gives 27.5, returned as 27.
    return dpToPixels(context, dp).toInt()
}

fun applyTextStyle(textView: TextView, color: Int, size: Float, bold: Boolean) = with(textView) {
    setTextColor(color)
    // The size is in dp, so the user's font scale does not change it.
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    includeFontPadding = false
    if (bold) {
        // This keeps the current family and adds bold; passing false leaves any existing bold in
        // place.
        setTypeface(typeface, Typeface.BOLD)
    }
}

fun createRoundedBackground(color: Int, radius: Float): GradientDrawable {
    return GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }
}
