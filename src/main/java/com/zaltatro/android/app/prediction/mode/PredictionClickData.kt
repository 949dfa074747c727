/*
 * Immutable click statistics for one page and preference category, with a list of click-position
 * details.
 */
package com.zaltatro.android.app.prediction.mode

import com.zaltatro.common.base.INoProguard

data class PredictionClickData(
    val pageid: Int, // 页面编号
    val parent_path: Long, // 喜好分类
    val parent_path_total: Int, // 喜好分类下的总点击数
    val average_count: Int, // 平均点击次数
    val details: List<PredictionClickDetailData> // 点击详情，点击位置可能多个
) : INoProguard
