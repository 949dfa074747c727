/*
 * Converts between dp and pixels using the context's display density, adding 0.5 before conversion
 * to round.
 */
package com.lordaren.lib_webbridge.util

import android.content.Context

/**
 * Density Util
 */
object DensityUtil {
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Example: density 2.75 and 10dp give 27.5 + 0.5 = 28.0, so 28px.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun dip2pxf(context: Context, dpValue: Float): Float {
        val scale: Float = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    fun px2dip(context: Context, pxValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Example: 28px at density 2.75 gives about 10.18 + 0.5, truncated to 10dp.
        return (pxValue / scale + 0.5f).toInt()
    }
}
