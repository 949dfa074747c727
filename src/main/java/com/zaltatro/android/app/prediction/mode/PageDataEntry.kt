/*
 * One page number with its visit count and jump ratio.
 */
package com.zaltatro.android.app.prediction.mode

import com.zaltatro.common.base.INoProguard

data class PageDataEntry(
    val pageid: Int, // 页面编号
    val lptotal: Int, // 页面访问量
    val percentage: Float // 跳转比
) : INoProguard
