/*
 * Acts as the single entry point for reporting: every report goes through FireEyeNetReporter, and
 * a cache and a UV reporter run beside it, all three using one shared handler on the reporter
 * thread. The single-record reportNow wraps the caller's callback. A failed new record is stored
 * in the cache while the shared canCacheDataNum quota lasts, and a success marks its cache row
 * done and frees quota. start launches UV reporting and replays the cached data.
 */
package com.lordaren.fireeye.lib.base.report

import android.os.Handler
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.report.batch.CollectRecordDataRunnable
import com.lordaren.fireeye.lib.base.report.batch.ReportCacheImpl
import com.lordaren.fireeye.lib.base.report.upload.FireEyeNetReporter
import com.lordaren.fireeye.lib.base.report.uv.UVReporter
import com.lordaren.fireeye.lib.base.util.Utils
import com.lordaren.fireeye.lib.base.util.thread.ThreadManager

/**
 * @brief 上报统一入口
 */
object ReportMachine : IReporter {
    private const val TAG = "ReportMachine"
    /**
     * Only the synchronized start reads or writes this flag, and it is set after both startup
     * calls return.
     */
    private var isStarted: Boolean = false

    //整个组件的handler
    val handler = Handler(ThreadManager.reporterThreadLooper)

    //数据缓存器
    private val reportCache:IReportCache = ReportCacheImpl(handler)
    //性能数据上报
    private val reporterImpl:IReporter = FireEyeNetReporter(handler)
    //用户状态上报
    private val uvReporter = UVReporter(handler)

    override fun reportNow(
        reportData: ReportData,
        callback: IReporter.ReportCallback?
    ):Boolean {
        FireEyeLog.d(TAG, "reportData=$reportData")

        return reporterImpl.reportNow(reportData, object : IReporter.ReportCallback{
            override fun onFailure(
                errorCode: Int?,
                errorMsg: String?,
                dbId: Int,
                e: Throwable?
            ) {
                if(e != null){
                    FireEyeLog.e(TAG, "[onFailure] dbId = $dbId, errorCode=$errorCode, errorMsg=$errorMsg", e)
                }
                else{
                    FireEyeLog.e(TAG, "[onFailure] dbId = $dbId, errorCode=$errorCode, errorMsg=$errorMsg")
                }
                // dbId -1 marks a record that is not yet in the cache, while a failed cached
                // record is not cached again and keeps its attachment files. With a quota of 3, a
                // new record is cached and the quota drops to 2; with a quota of 0, its attachment
                // files are deleted at once.
                if(dbId == -1){
                    if (CollectRecordDataRunnable.canCacheDataNum > 0) {
                        //上报失败的数据缓存到数据库
                        reportCache.cacheReportData(reportData)

                        //缓存计数减 1
                        CollectRecordDataRunnable.canCacheDataNum =
                            CollectRecordDataRunnable.canCacheDataNum - 1
                        FireEyeLog.e(
                            TAG,
                            "[onFailure] canCacheDataNum = " + CollectRecordDataRunnable.canCacheDataNum
                        )
                    } else {
                        //如果没有可用缓存数量，直接删除掉之前保存的数据
                        deleteAttachFiles(reportData)
                    }
                }
                callback?.onFailure(errorCode, errorMsg, dbId, e)
            }

            override fun onSuccess(dbId: Int) {
                FireEyeLog.i(TAG, "[onSuccess] dbId = $dbId")

                //这里进行一下数据状态的改变
                if (dbId != -1) {
                    reportCache.updateCacheDataStatus(dbId)

                    //缓存计数加
                    if (CollectRecordDataRunnable.canCacheDataNum < 10) {
                        CollectRecordDataRunnable.canCacheDataNum = CollectRecordDataRunnable.canCacheDataNum + 1
                        FireEyeLog.i(
                            TAG,
                            "[onSuccess] canCacheDataNum = " + CollectRecordDataRunnable.canCacheDataNum
                        )
                    }
                }

                //删除本次上报附件数据
                deleteAttachFiles(reportData)

                callback?.onSuccess(dbId)
            }

        })
    }

    /**
     * In this batch variant, a failure only logs and forwards, with no caching and no file
     * deletion; a success deletes the attachments of every record in the list.
     */
    override fun reportNow(reportDataList: List<ReportData>, callback: IReporter.ReportCallback?):Boolean {
        return reporterImpl.reportNow(reportDataList, object : IReporter.ReportCallback{
            override fun onFailure(
                errorCode: Int?,
                errorMsg: String?,
                dbId: Int,
                e: Throwable?
            ) {
                if(e != null){
                    FireEyeLog.e(TAG, "[onFailure] dbId = $dbId, errorCode=$errorCode, errorMsg=$errorMsg", e)
                }
                else{
                    FireEyeLog.e(TAG, "[onFailure] dbId = $dbId, errorCode=$errorCode, errorMsg=$errorMsg")
                }
                callback?.onFailure(errorCode, errorMsg, dbId, e)
            }

            override fun onSuccess(dbId: Int) {
                FireEyeLog.i(TAG, "[onSuccess] dbId = $dbId")
                for(report in reportDataList){
                    deleteAttachFiles(report)
                }
                callback?.onSuccess(dbId)
            }
        })
    }

    /**
     * Deletes each path in the record's attach-file array. The whole loop sits inside the try, so
     * a malformed entry or a thrown delete stops the remaining deletions and is only logged.
     */
    internal fun deleteAttachFiles(data: ReportData) {
        try {
            if (data.params.has(ReportData.KEY_PERF_ATTACH_FILE)) {
                val array = data.params.getJSONArray(ReportData.KEY_PERF_ATTACH_FILE)
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        val json = array.getJSONObject(i)
                        val path = json.getString("filePath")
                        FireEyeLog.d(TAG, "[deleteAttachFiles] delete '$path'")
                        Utils.deleteFile(path)
                    }
                }
            }
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[deleteAttachFiles] err=", t)
        }
    }

    private fun isStart():Boolean{
        return isStarted
    }

    fun onUserIdChanged(userId: String?) {
        uvReporter.onUserIdChanged(userId)
    }

    /**
     * The body runs only on the first call that completes. Later calls are ignored even when they
     * pass different lists, and because the flag is set last, a call that throws can be tried
     * again.
     */
    @Synchronized
    fun start(enablePluginTypeList:MutableList<String>,inSafeModeList: MutableList<String>) {
        if (!isStart()) {
            FireEyeLog.i(TAG, "[start] start report uv and cache data")
            uvReporter.startUVReport(enablePluginTypeList,inSafeModeList)
            reportCache.reportCacheData(this)
            isStarted = true
        }
    }
}
