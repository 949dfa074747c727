package app.prediction2

/**
 * Visits from one page to the page pageId: how many, and the latest visit time.
 */
data class PageVisitStat(val pageId: Int, val count: Int, val lastTime: Long)
