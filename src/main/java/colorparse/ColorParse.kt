package colorparse

import android.graphics.Color

/** A colour string: "#RRGGBB", "#AARRGGBB" or the ARGB value as a decimal number. */
fun String.toColorValue(): Int =
    if (startsWith("#")) Color.parseColor(this) else trim().toLong().toInt()
