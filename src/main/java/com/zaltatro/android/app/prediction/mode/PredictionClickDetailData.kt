/*
 * One click position, by path and row, with its click count and ratio.
 */
package com.zaltatro.android.app.prediction.mode

import com.zaltatro.common.base.INoProguard

data class PredictionClickDetailData(
    val path: Int, // 路径
    val row: Int, // 行数
    val total: Int, // 点击量
    val percentage: Float // 点击比
) : INoProguard
