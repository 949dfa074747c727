package com.lordaren.fireeye.memory.common

import com.lordaren.fireeye.memory.collect.MemoryTouchTopType

/** What the host hears of the memory monitor through MemoryEvent (MemoryEventAdapter logs each). */
interface IMemoryEvent {
    /**
     * Extra key-value pairs from the host; the answer may be null.
     */
    fun attachBusinessInfo(): Map<String, String>?
    fun onEvent(eventId: Int, map: HashMap<String, String>?, msg: String?)
    fun onStartAnalysis(type: Int)
    fun onMonitorStatus(status: MemoryStatus)
    fun onAnalystEnd(dir: String)
    fun onDangerous(memoryType: MemoryType, level: Int)
    fun onMemoryTouchTop(type: MemoryTouchTopType)
    fun onStartUpload()
    fun onUploadEnd()
    fun techReport(type: Int, parent: Int, value: Long, total: Long)
}
