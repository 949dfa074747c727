/*
 * Declares what a hosting fragment offers: hiding its title bar and adding or removing ignored
 * views.
 */
package com.zaltatro.modulekux.ui.base

import android.view.View

interface KuxFragment {
    /**
     * 隐藏标题栏
     */
    fun hideTitleBar()

    /**
     * 添加一个可以被触摸的View
     */
    fun addIgnoredView(view: View)

    /**
     * 移除一个可以被触摸的View
     */
    fun removeIgnoredView(view: View)
}
