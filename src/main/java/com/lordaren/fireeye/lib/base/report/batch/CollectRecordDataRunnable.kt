package com.lordaren.fireeye.lib.base.report.batch

import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.report.IReporter

/**
 * Reads the cached reports and hands each to the reporter again.
 */
class CollectRecordDataRunnable(private val reporter: IReporter) : Runnable {

    companion object {
        private const val TAG = "CollectRecordDataRunnable"

        /** How many more failed reports may be cached (ReportMachine spends and returns it). */
        @JvmStatic
        var canCacheDataNum = 10
    }

    override fun run() {
        try {
            // Each report is sent alone, without a callback. A read or send failure stops the rest
            // and is only logged.
            ReportCacheImpl.readAll().forEach { reporter.reportNow(it, null) }
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[run] err=", t)
        }
    }
}
