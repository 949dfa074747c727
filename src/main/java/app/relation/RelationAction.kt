package app.relation

/**
 * 关注/拉黑用户事件中的 [前后参数] action结构体
 */
enum class RelationAction {
    /** 关注 */
    FOLLOW,

    /** 取消关注 */
    UNFOLLOW,

    /** 拉黑 */
    ADD_BLACK,

    /** 取消拉黑 */
    CANCEL_BLACK;
}
