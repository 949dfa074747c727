package messagecenter

/**
 * One category row of the message centre: its id and the newest message it holds, if any.
 */
data class CategorySummary(
    val categoryId: String,
    val latestMessage: MessagePreview?,
)
