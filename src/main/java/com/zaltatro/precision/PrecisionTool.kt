package com.zaltatro.precision

import androidx.annotation.Keep
import com.zaltatro.common.base.FragmentStack

/**
 * PrecisionTool
 *
 * 精准度打点工具
 */
@Keep
object PrecisionTool {

    /**
     * 获取当前页面ID
     *
     * @return 当前页面ID
     */
    @JvmStatic
    @Keep
    fun getCurrentPageId(): String {
        // Reads the page key of whichever fragment is on top of FragmentStack at the moment of the
        // call.
        val key = FragmentStack.top().pageKey
        return key.value.toString()
    }
}
