package com.lordaren.fireeye.fluency.framework

import androidx.annotation.AnyThread

/**
 * 卡顿帧检测器。
 */
interface IBadFrameDetector {
    /**
     * return null 表示该帧不是卡顿帧
     */
    @AnyThread
    fun detectFrame(
        intendStartNs: Long,
        startNs: Long,
        uiThreadCostNs: Long,
        totalCostNs: Long,
        lossCount: Int,
        refreshRate: Float,
    ): BadFrameInfo?

    /**
     * 检测器名称，用于上报中的detector字段
     */
    fun name(): String

    /**
     * 重置检测状态
     */
    @AnyThread
    fun reset() {}
}
