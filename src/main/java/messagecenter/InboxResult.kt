package messagecenter

/** The inbox: each category with its newest message, and the unread count of each category id. */
data class InboxResult(
    val categories: List<CategorySummary>,
    val unreadCounts: Map<String, Int>,
)
