package com.zaltatro.precision

import androidx.annotation.Keep
import com.zaltatro.common.base.AgreementPageLauncher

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
        // Reads the page key of whichever fragment is on top of AgreementPageLauncher at the moment of the
        // call.
        val key = AgreementPageLauncher.getCurrentFragment().pageKey
        return key.pageId.toString()
    }
}
