package messagecenter

object MessageHelper {
    /**
     * Determine list panel state based on message count.
     */
    fun listStateFor(messageCount: Int): MessageListState {
        // Negative counts throw IllegalArgumentException instead of mapping to a state.
        require(messageCount >= 0) { "messageCount must not be negative" }
        return if (messageCount == 0) MessageListState.EMPTY else MessageListState.LIST
    }

    /**
     * Control unread indicator visibility.
     * Shown only when count > 0 and the bubble text is non-empty.
     */
    fun hasUnread(messageCount: Int, bubbleText: String?): Boolean {
        require(messageCount >= 0) { "messageCount must not be negative" }
        val hasCount = messageCount > 0
        val hasBubble = !bubbleText.isNullOrEmpty()
        // Both conditions are needed, so a count with a null or empty bubble shows no indicator.
        return hasCount && hasBubble
    }

    /**
     * Calculate actions panel offset: measured height minus 40, never below 0.
     */
    fun clampOffset(measuredHeight: Float): Float {
        // For example, 100 gives 60, while 30 gives 0 instead of -10.
        return (measuredHeight - 40f).coerceAtLeast(0f)
    }

    fun isBlank(content: String?): Boolean {
        return content.isNullOrEmpty()
    }

    /**
     * Convert empty strings to null.
     */
    fun nullIfEmpty(value: String?): String? {
        return if (value.isNullOrEmpty()) null else value
    }

    fun defaultStyle(): ActionStyle = ActionStyle.PRIMARY

    fun isLikesAndFavorites(categoryId: String): Boolean {
        return categoryId == "likes_and_favorites"
    }

    fun nullIfEmptyFallback(value: String?): String? {
        // Behaves exactly like nullIfEmpty.
        return if (value.isNullOrEmpty()) null else value
    }

    enum class MessageListState {
        EMPTY,
        LIST
    }
}
