/*
 * Contract for the outcome of a user-activity report request: success carries a strategy, failure
 * carries error details.
 */
package com.lordaren.fireeye.lib.base.report.uv

import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy

interface IUVReportCallback {

    /**
     * 上报dau请求成功时的回调
     */
    fun onSuccess(strategy: RqdStrategy?)

    /**
     * 上报dau请求失败时的回调
     */
    fun onFailure(errorCode: Int?, errorMsg: String?, throwable: Throwable?)
}
