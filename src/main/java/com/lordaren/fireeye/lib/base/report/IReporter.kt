/*
 * Sends one report or a list at once and reports results through an optional callback; onCached
 * does nothing unless overridden.
 */
package com.lordaren.fireeye.lib.base.report

interface IReporter {

    // 立即上报
    fun reportNow(data: ReportData, callback: ReportCallback?): Boolean

    fun reportNow(dataList: List<ReportData>, callback: ReportCallback?): Boolean

    interface ReportCallback {
        /**
         * 成功回调
         */
        fun onSuccess(count: Int)

        /**
         * 失败回调
         */
        fun onFailure(
            fileId: Int?,
            message: String?,
            stateCode: Int,
            throwable: Throwable?
        )

        /*
         * 缓存回调
         */
        fun onCached() {
        }
    }
}
