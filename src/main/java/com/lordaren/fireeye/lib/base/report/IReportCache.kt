package com.lordaren.fireeye.lib.base.report

/**
 * Keeps the reports that failed to upload and sends them again on the next start.
 */
interface IReportCache {
    /**
     * It is kept until updateCacheDataStatus is called with its dbId.
     */
    fun cacheReportData(reportData: ReportData)

    /** The cached report [dbId] went out: its row is done. */
    fun updateCacheDataStatus(dbId: Int)

    /** Hands each cached report to [reporter] again. */
    fun reportCacheData(reporter: IReporter)
}
