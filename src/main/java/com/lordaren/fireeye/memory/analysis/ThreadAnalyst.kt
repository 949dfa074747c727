/*
 * Reads the thread list through MemoryUtil.readThreadList into the task result and reports under
 * code 8: DISABLE when thread analysis is off, SUCCESS after the read.
 */
package com.lordaren.fireeye.memory.analysis

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.util.MemoryUtil

/**
 * 分析线程信息
 */
class ThreadAnalyst(private val mListener: IInnerAnalysisResult) : IAnalyst {

    private val TAG = "ThreadAnalyst"

    override fun start(task: AnalysisTask) {
        // Event 230 fires on every start, including disabled runs; 231 only after a completed
        // read.
        MemoryEvent.dispatch(230)
        if (!MemoryManager.config.enableThreadAnalysis) {
            mListener.onResult(8, Constants.Error.DISABLE.value)
            return
        }

        task.result.mThreadInfo = MemoryUtil.readThreadList()
        MemoryEvent.dispatch(231)
        mListener.onResult(8, Constants.Error.SUCCESS.value)
    }
}
