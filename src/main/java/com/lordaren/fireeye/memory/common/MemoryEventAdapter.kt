/*
 * Base IMemoryEvent implementation meant to be subclassed: the class and its overrides are open,
 * so a handler can override only what it needs. By default most callbacks write one info log line
 * under the MemoryEventAdapter tag, onMonitorStatus and techReport do nothing, and
 * attachBusinessInfo returns null.
 */
package com.lordaren.fireeye.memory.common

import com.lordaren.fireeye.memory.collect.MemoryTouchTopType
import com.lordaren.fireeye.memory.util.MLog

open class MemoryEventAdapter : IMemoryEvent {

    companion object {
        private const val TAG = "MemoryEventAdapter"
    }

    /**
     * When this adapter is the handler, MemoryEvent.attachBusinessInfo returns this null too.
     */
    override fun attachBusinessInfo(): Map<String, String>? {
        return null
    }

    override fun onEvent(
        eventId: Int,
        map: HashMap<String, String>?,
        msg: String?
    ) {
        MLog.i(
            TAG,
            "onEvent $eventId, $map, $msg"
        )
    }

    override fun onStartAnalysis(type: Int) {
        MLog.i(TAG, "onStartAnalysis: $type")
    }

    override fun onMonitorStatus(status: MemoryStatus) {
    }

    override fun onAnalystEnd(dir: String) {
        MLog.i(TAG, "onAnalystEnd: $dir")
    }

    override fun onDangerous(memoryType: MemoryType, level: Int) {
        MLog.i(TAG, "onDangerous: $memoryType, $level")
    }

    override fun onMemoryTouchTop(type: MemoryTouchTopType) {
        MLog.i(TAG, "onMemoryTouchTop type:$type")
    }

    override fun onStartUpload() {
        MLog.i(TAG, "onStartUpload")
    }

    override fun onUploadEnd() {
        MLog.i(TAG, "onUploadEnd")
    }

    override fun techReport(type: Int, parent: Int, value: Long, total: Long) {
    }

}
