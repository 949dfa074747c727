/*
 * Stores MemoryUtil.readFdList in the task result when fd analysis is enabled, reporting under
 * code 4: DISABLE if off, SUCCESS after the read.
 */
package com.lordaren.fireeye.memory.analysis

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.util.MemoryUtil

/**
 * 分析Fd信息
 */
class FdAnalyst(private val mListener: IInnerAnalysisResult) : IAnalyst {
    override fun start(task: AnalysisTask) {
        // Event 220 fires even when disabled; 221 only after the read.
        MemoryEvent.dispatch(220)
        if (!MemoryManager.config.enableFdAnalysis) {
            mListener.onResult(4, Constants.Error.DISABLE.value)
            return
        }
        task.result.mFdInfo = MemoryUtil.readFdList()
        MemoryEvent.dispatch(221)
        mListener.onResult(4, Constants.Error.SUCCESS.value)
    }
}
