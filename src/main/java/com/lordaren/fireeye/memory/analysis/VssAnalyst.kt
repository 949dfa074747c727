/*
 * Writes VSS map data to smaps.txt in task.dir and, when needRawSmaps is set, the raw maps to
 * smaps_raw.txt, then reports SUCCESS under code 16; disabled runs report DISABLE and write
 * nothing.
 */
package com.lordaren.fireeye.memory.analysis

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.util.MemoryUtil

/**
 * 分析VSS信息
 */
class VssAnalyst(private val mListener: IInnerAnalysisResult) : IAnalyst {
    override fun start(task: AnalysisTask) {
        if (!MemoryManager.config.enableVssAnalysis) {
            mListener.onResult(16, Constants.Error.DISABLE.value)
            return
        }
        // 创建vss分析出来的文件
        MemoryUtil.vssMapToFile("${task.dir}/smaps.txt")
        // 如果确实需要原始的map文件也是可以的
        if (MemoryManager.config.needRawSmaps) {
            MemoryUtil.vssRawMapToFile("${task.dir}/smaps_raw.txt")
        }
        mListener.onResult(16, Constants.Error.SUCCESS.value)
    }
}
