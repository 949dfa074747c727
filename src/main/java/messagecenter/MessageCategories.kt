/*
 * Maps category ids to display names and titles, decides which categories are supported, and
 * derives list preview and badge texts from a category summary.
 */
package messagecenter

object MessageCategories {
    val categoryIds = listOf("official", "system", "new_followers", "likes_and_favorites")

    /**
     * new_followers is listed in categoryIds but returns false here, as do unknown ids.
     */
    fun isSupportedCategory(categoryId: String): Boolean {
        return categoryId == "official" || categoryId == "system" || categoryId == "likes_and_favorites"
    }

    fun getCategoryDisplayName(categoryId: String): String {
        return when (categoryId) {
            "official" -> "官方消息"
            "system" -> "系统通知"
            "new_followers" -> "新增关注"
            "likes_and_favorites" -> "赞和收藏"
            else -> categoryId
        }
    }

    fun getCategoryTitle(categoryId: String): String {
        return when (categoryId) {
            "likes_and_favorites" -> "收到的赞和收藏"
            else -> getCategoryDisplayName(categoryId)
        }
    }

    fun getPreviewText(category: CategorySummary): String {
        // With no latest message the preview is empty; likes_and_favorites joins sender name and
        // content.
        val latest = category.latestMessage ?: return ""
        return when (category.categoryId) {
            "official" -> latest.title
            "likes_and_favorites" -> concatDistinct(latest.userName, latest.content)
            else -> latest.content
        }
    }

    fun formatBadgeCount(count: Int): String {
        // Zero or negative counts give an empty badge; 5 gives "5", 100 gives "99+".
        return when {
            count <= 0 -> ""
            count > 99 -> "99+"
            else -> "$count"
        }
    }

    private fun concatDistinct(left: String, right: String): String {
        if (left.isEmpty()) return right
        // Skips the name when the content already contains it: "A" with "A liked your post" gives
        // "A liked your post".
        return if (right.contains(left)) right else left + right
    }
}
