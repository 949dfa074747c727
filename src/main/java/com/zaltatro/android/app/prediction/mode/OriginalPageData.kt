/*
 * Immutable record of one previous page's visit totals, carrying its list of next-page entries.
 */
package com.zaltatro.android.app.prediction.mode

import com.zaltatro.common.base.INoProguard

data class OriginalPageData(
    val last_pageid: Int, // 上一个页面编号
    val last_pageid_total: Int, // 上一个页面的总访问量
    val average_count: Int, // 平均跳转次数
    val data: List<PageDataEntry> // 当前页面对应的页面列表
) : INoProguard
