package app.prediction2

/**
 * Clicks on one view (its path code and list row) of a page: how many, and the latest click time.
 */
data class ViewClickStat(val viewPathCode: Int, val row: Int, val count: Int, val lastTime: Long)
