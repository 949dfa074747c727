package display

import com.zaltatro.common.utils.SystemUtils

/** Sizes in dp as pixels of the app's display. */
object DensityUtils {
    /**
     * Lets Java call DensityUtils.dp(...) directly instead of through INSTANCE.
     */
    @JvmStatic
    fun dp(value: Int): Int = SystemUtils.dip2px(value.toFloat())
}
