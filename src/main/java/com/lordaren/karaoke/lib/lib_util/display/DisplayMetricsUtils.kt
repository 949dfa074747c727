/*
 * Converts between dp, sp and pixels and reports screen size and orientation. Density is read from
 * the first non-null context and cached in sDensity, which every dp conversion then reuses. Sp
 * conversions read scaledDensity again on each call. Screen width and height are captured when the
 * object loads and serve as fallbacks when no context is passed; with a context, real display
 * metrics are queried on each call.
 */
package com.lordaren.karaoke.lib.lib_util.display

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.lordaren.karaoke.lib.lib_util.Global

object DisplayMetricsUtils {
    val dip2px_1: Int
    val dip2px_2: Int
    val dip2px_3: Int
    private var sDensity = 0f
    private var sScreenWidth = 320
    private var sScreenHeight = 480

    init {
        // These run before the screen size is read and depend on Global.getContext() being ready when
        // the object loads.
        dip2px_1 = dip2px(1f)
        dip2px_2 = dip2px(2f)
        dip2px_3 = dip2px(3f)
        // These replace the 320x480 defaults at load time; later rotations are not reflected in
        // the fallbacks.
        val displayMetrics = Global.getResources().displayMetrics
        sScreenWidth = displayMetrics.widthPixels
        sScreenHeight = displayMetrics.heightPixels
    }

    /**
     * Android R 及以上通过 Context 获取 Display，低版本通过 WindowManager 获取
     */
    private fun getDisplay(context: Context): Display {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getDisplayR(context)
        } else {
            getDisplayL(context)
        }
    }

    /**
     * 向下兼容所用
     */
    private fun getDisplayL(context: Context): Display {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return wm.defaultDisplay
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getDisplayR(context: Context): Display {
        return context.display as Display
    }

    /**
     * Rounds by adding 0.5 before truncating: 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
     */
    fun dip2px(context: Context?, dipValue: Float): Int {
        val scale = getDensity(context ?: Global.getContext())
        return (dipValue * scale + 0.5f).toInt()
    }

    fun dip2pxf(context: Context?, dipValue: Float): Float {
        val scale = getDensity(context ?: Global.getContext())
        return dipValue * scale + 0.5f
    }

    @JvmOverloads
    fun getDensity(context: Context? = null): Float {
        // Only the first call with a non-null context fills the cache, and it is never refreshed
        // afterwards. Until then, a call without a context returns 0.
        if (sDensity == 0f && context != null) {
            val resource = context.resources
            val dm = resource.displayMetrics
            sDensity = dm.density
        }
        return sDensity
    }

    fun px2dp(context: Context?, pixels: Float): Int {
        return px2dp(pixels, context)
    }

    fun px2sp(context: Context?, pixels: Float): Int {
        return px2sp(pixels, context)
    }

    fun sp2px(context: Context?, spValue: Float): Int {
        return sp2px(spValue, context)
    }

    fun dip2px(dipValue: Float): Int {
        val scale = getDensity(Global.getContext())
        return (dipValue * scale + 0.5f).toInt()
    }

    fun dip2pxf(dipValue: Float): Float {
        val scale = getDensity(Global.getContext())
        return dipValue * scale + 0.5f
    }

    @JvmOverloads
    fun px2dp(pixels: Float, context: Context? = null): Int {
        val scale = getDensity(context ?: Global.getContext())
        // 100 px at density 2.75 gives 36.36 + 0.5 = 36.86, truncated to 36 dp.
        return (pixels / scale + 0.5f).toInt()
    }

    @JvmOverloads
    fun px2sp(pixels: Float, context: Context? = null): Int {
        val resources = (context ?: Global.getContext()).resources
        // scaledDensity includes the user's font scale, so sp results follow the system text size
        // setting.
        val scale = resources.displayMetrics.scaledDensity
        return (pixels / scale + 0.5f).toInt()
    }

    @JvmOverloads
    fun sp2px(spValue: Float, context: Context? = null): Int {
        val resources = (context ?: Global.getContext()).resources
        val scale = resources.displayMetrics.scaledDensity
        return (spValue * scale + 0.5f).toInt()
    }

    /**
     * Uses a fixed factor of 3 instead of the device density, so 10 dp always becomes 30 px.
     */
    fun __dip2px(dipValue: Float): Int {
        return (dipValue * 3 + 0.5f).toInt()
    }

    fun __sp2px(spValue: Float): Int {
        return (spValue * 3f + 0.5f).toInt()
    }

    fun getDisplayOrientation(context: Context): Boolean {
        val resources = context.resources
        // Returns true for any orientation other than landscape, including undefined.
        return resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
    }

    fun getHeight(context: Context?): Int {
        if (context != null) {
            val dm = DisplayMetrics()
            val display = getDisplay(context)
            // getRealMetrics reports the full display size, which can differ from the resource
            // metrics behind the no-context fallback.
            display.getRealMetrics(dm)
            return dm.heightPixels
        }
        return sScreenHeight
    }

    fun getWidth(context: Context?): Int {
        if (context != null) {
            val dm = DisplayMetrics()
            val display = getDisplay(context)
            display.getRealMetrics(dm)
            return dm.widthPixels
        }
        return sScreenWidth
    }

    fun getWindowProportional(context: Context): Float {
        // Height over width of the real display: 2400 by 1080 gives about 2.22.
        return getHeight(context) / getWidth(context).toFloat()
    }
}
