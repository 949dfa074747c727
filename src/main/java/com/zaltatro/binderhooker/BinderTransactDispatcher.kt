package com.zaltatro.binderhooker

/**
 * Hands each slow transaction to the callback set on [BinderTransactMonitor].
 */
class BinderTransactDispatcher {
    fun dispatchBlock(params: BinderTransactParams, costMillis: Long) {
        BinderTransactMonitor.transactBlockCallback?.invoke(params, costMillis)
    }
}
