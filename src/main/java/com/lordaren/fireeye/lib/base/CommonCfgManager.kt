package com.lordaren.fireeye.lib.base

/**
 * The common settings that CommCfgPlugin takes from its config: the range, in seconds, over which
 * the next-day UV report is spread after midnight.
 */
object CommonCfgManager {
    /**
     * This is 0 until CommCfgPlugin sets it.
     */
    private var range = 0

    @JvmStatic
    val nextDayReportRange: Int
        get() = range

    @JvmStatic
    fun setNextDayReportRange(range: Int) {
        this.range = range
    }
}
