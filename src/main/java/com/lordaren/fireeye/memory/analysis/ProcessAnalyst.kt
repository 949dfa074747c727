/*
 * When process analysis is enabled, reads the Constants.Proc STATUS and LIMITS paths plus
 * /proc/meminfo through FileUtil.read into the task result; unlike the listener-based analysts, it
 * reports nothing.
 */
package com.lordaren.fireeye.memory.analysis

import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.util.FileUtil

/**
 * 分析进程状态
 */
class ProcessAnalyst : IAnalyst {

    override fun start(task: AnalysisTask) {
        if (!MemoryManager.config.enableProcessAnalysis) {
            return
        }
        task.result.mProcessInfo = FileUtil.read(arrayOf(
            Constants.Proc.STATUS,
            Constants.Proc.LIMITS,
            "/proc/meminfo"
        ))
    }
}
