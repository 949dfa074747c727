package predictionmodel

/**
 * The shares of the pages reached from one page, with its total and average jump counts.
 */
class PageJumpStats(
    val pageId: Int,
    private val totalCount: Int,
    private val averageCount: Int,
    private val items: List<PageProbabilityItem>
) {
    /**
     * The items are held as given, so later weight write-backs show here.
     */
    fun totalCount(): Int = totalCount

    fun averageCount(): Int = averageCount

    fun items(): List<PageProbabilityItem> = items
}
