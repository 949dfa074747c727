/*
 * Turns binder transaction monitoring on and off through JavaBinderTransactMonitorApi29, giving
 * each new instance the one shared dispatcher.
 */
package com.zaltatro.binderhooker

object BinderTransactMonitor: IBinderTransactMonitor {

    override val dispatcher: BinderTransactDispatcher = BinderTransactDispatcher()

    var transactDataTooLargeCallback: ((params: BinderTransactParams) -> Unit)? = null
    var transactBlockCallback: ((params: BinderTransactParams, blockSize: Long) -> Unit)? = null

    override fun enableMonitor(config: BinderTransactMonitorConfig): Boolean {
        // A failed library load is only printed, so enabling still proceeds and returns true.
        try {
            System.loadLibrary("oom_icu")
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        JavaBinderTransactMonitorApi29(dispatcher).enableMonitor(config)
        return true
    }

    override fun disableMonitor(): Boolean {
        // This builds a fresh instance rather than reusing the one from enableMonitor; only the
        // dispatcher is shared.
        JavaBinderTransactMonitorApi29(dispatcher).disableMonitor()
        return true
    }


}
