/*
 * Process-wide relay from the memory code to one IMemoryEvent handler. Each method forwards to the
 * handler if one is set and does nothing otherwise, and attachBusinessInfo then returns null. Some
 * methods first send a numeric id through dispatch, so the handler gets onEvent before the
 * matching callback.
 */
package com.lordaren.fireeye.memory.common

import com.lordaren.fireeye.memory.collect.MemoryTouchTopType

object MemoryEvent {

    /**
     * Single handler slot; setHandler replaces it, and passing null stops all forwarding.
     */
    private var mEventHandler: IMemoryEvent? = null

    fun setHandler(eventHandler: IMemoryEvent?) {
        mEventHandler = eventHandler
    }

    fun onMemoryTouchTop(type: MemoryTouchTopType) {
        mEventHandler?.onMemoryTouchTop(type)
    }

    fun onStartAnalysis(type: Int) {
        dispatch(200)
        mEventHandler?.onStartAnalysis(type)
    }

    fun onStartUpload() {
        dispatch(300)
        mEventHandler?.onStartUpload()
    }

    /**
     * Sends event 301, then calls onUploadEnd.
     */
    fun onUploadResult() {
        dispatch(301)
        mEventHandler?.onUploadEnd()
    }

    fun onMonitorStatus(status: MemoryStatus) {
        mEventHandler?.onMonitorStatus(status)
    }

    fun onDangerous(memoryType: MemoryType, level: Int) {
        dispatch(101)
        mEventHandler?.onDangerous(memoryType, level)
    }

    fun onAnalystEnd(dir: String) {
        mEventHandler?.onAnalystEnd(dir)
    }

    /**
     * total is 0L when callers pass only type, parent and value.
     */
    fun techReport(type: Int, parent: Int, value: Long, total: Long = 0L) {
        mEventHandler?.techReport(type, parent, value, total)
    }

    fun dispatch(
        eventId: Int,
        map: HashMap<String, String>? = null,
        msg: String? = null
    ) {
        mEventHandler?.onEvent(eventId, map, msg)
    }

    fun attachBusinessInfo(): Map<String, String>? {
        return mEventHandler?.attachBusinessInfo()
    }
}
