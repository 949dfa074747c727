package messagecenter

/** What stays unread in a category after it was marked read. */
data class UnreadSnapshot(
    val categoryId: String,
    val unreadCount: Int,
)
