package com.zaltatro.pulu.practicequeue

import android.content.Context
import rx.functions.Action1
import app.collect.sync.CollectSyncManager
import app.collect.sync.ImportSyncListenerAdapter

/**
 * 练习队列相关工具。
 */
object PracticeQueueHelper {

    /**
     * 一次性 listener：finish 或 error 后先移除自身，再调一次 ensureListIdFor，把结果回调出去。
     */
    class RetrySubscriber(
        private val manager: CollectSyncManager,
        private val context: Context,
        private val onSuccess: Action1<Long>?,
        private val onError: Action1<Throwable>?
    ) : ImportSyncListenerAdapter() {
        /**
         * The listener removes itself before calling ensureListIdFor, so each instance delivers at
         * most one result, even if more sync events follow.
         */
        private fun unsubscribe() {
            manager.removeSyncListener(this)
        }

        override fun onSyncFinish() {
            unsubscribe()
            ensureListIdFor(context) { errCode ->
                deliverResult(onSuccess, errCode)
            }
        }

        override fun onSyncError(throwable: Throwable?) {
            unsubscribe()
            ensureListIdFor(context) { errCode ->
                deliverError(onSuccess, onError, throwable, errCode)
            }
        }

        companion object {
            private fun deliverResult(
                onSuccess: Action1<Long>?,
                errCode: Long
            ) {
                // A positive value is passed through as the id. Zero or a negative value reaches
                // onSuccess as -1.
                if (errCode > 0) {
                    onSuccess?.call(errCode)
                } else {
                    onSuccess?.call(-1L)
                }
            }

            private fun deliverError(
                onSuccess: Action1<Long>?,
                onError: Action1<Throwable>?,
                throwable: Throwable?,
                errCode: Long
            ) {
                // A positive id still counts as success after a sync error. Otherwise the sync's
                // throwable is reported, or PracticeListNotReadyException when it is null.
                if (errCode > 0) {
                    onSuccess?.call(errCode)
                } else {
                    onError?.call(throwable ?: PracticeListNotReadyException())
                }
            }
        }
    }
}
