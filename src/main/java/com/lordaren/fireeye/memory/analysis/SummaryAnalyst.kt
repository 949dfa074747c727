/*
 * Stores MemoryUtil.summary in the task result when summary analysis is enabled and reports under
 * code 1: DISABLE without reading anything, otherwise SUCCESS once the summary is stored.
 */
package com.lordaren.fireeye.memory.analysis

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.util.MemoryUtil

/**
 * 内存概要分析
 */
class SummaryAnalyst(private val mListener: IInnerAnalysisResult) : IAnalyst {

    override fun start(task: AnalysisTask) {
        if (!MemoryManager.config.enableSummaryAnalysis) {
            mListener.onResult(1, Constants.Error.DISABLE.value)
            return
        }
        task.result.mSummaryInfo = MemoryUtil.summary()
        mListener.onResult(1, Constants.Error.SUCCESS.value)
    }
}
