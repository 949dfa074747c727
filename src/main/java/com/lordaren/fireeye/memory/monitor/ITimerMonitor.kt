package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.common.MemoryLevel

interface ITimerMonitor : IMonitor {

    /**
     * 两次执行间隔
     * @return Long
     */
    fun interval(): Long

    /**
     * 只需要定时执行check即可
     * @return Unit
     */
    fun check(cb: (level: MemoryLevel) -> Unit)
}
