package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.common.MemoryType

/** A memory monitor: what it watches, and the analysis bits a dangerous reading asks for. */
interface IMonitor {
    fun type(): MemoryType
    /**
     * The bits of the analyses that a dangerous reading from this monitor asks for.
     */
    fun analysisType(): Int
}

/** Hears of a monitor whose reading rose, with the status all monitors fill. */
interface IMonitorResult {
    /**
     * status holds what every monitor filled in, not only this monitor's reading.
     */
    fun onDangerous(monitor: IMonitor, level: com.lordaren.fireeye.memory.common.MemoryLevel,
                    status: com.lordaren.fireeye.memory.common.MemoryStatus)
}

/** Hears of a monitor whose reading rose, on the monitor thread. */
interface IInnerMonitorResult {
    fun onDangerous(monitor: IMonitor, level: com.lordaren.fireeye.memory.common.MemoryLevel)
}

/** Runs its timer monitors' checks, each at its interval. */
interface ITimerTrigger {
    fun addMonitor(monitor: ITimerMonitor)
}
