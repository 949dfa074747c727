package predictionmodel

/**
 * The click shares of the views of one page, with the page's total and average click counts.
 */
class PageClickStats(
    val pageId: Int,
    private val totalCount: Int,
    private val averageCount: Int,
    private val items: List<PageProbabilityItem2>
) {
    /**
     * The items are not copied, so weights written back to them later show through here.
     */
    fun totalCount(): Int = totalCount

    fun averageCount(): Int = averageCount

    fun items(): List<PageProbabilityItem2> = items
}
