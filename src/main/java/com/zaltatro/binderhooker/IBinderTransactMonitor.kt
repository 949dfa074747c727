package com.zaltatro.binderhooker

/**
 * Watches the binder transactions this process makes and hands slow ones to [dispatcher].
 */
interface IBinderTransactMonitor {
    val dispatcher: BinderTransactDispatcher

    fun enableMonitor(config: BinderTransactMonitorConfig): Boolean

    fun disableMonitor(): Boolean
}
