/*
 * Supplies the available height that target heights are compared against.
 */
package com.zaltatro.android.app.flexowebview

interface KGWebAdaptiveListener {
    /**
     * 获取可用高度
     */
    fun getAvailableHeight(): Int
}
