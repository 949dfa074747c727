package app.relation

/**
 * 关注/拉黑用户事件中的 [前后参数] type结构体
 */
enum class RelationType {
    // 关注行为、拉黑行为
    FOLLOW,
    /**
     * FOLLOW pairs with FOLLOW/UNFOLLOW actions, BLACK with ADD_BLACK/CANCEL_BLACK.
     */
    BLACK
}
