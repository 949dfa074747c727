package app.follow2

/**
 * Each label is the lowercase snake_case form of the constant name, e.g. TA_FOLLOW to "ta_follow".
 */
enum class RelationType(val label: String) {
    FRIEND("friend"),         // 双向好友
    FOLLOW("follow"),         // 我关注
    FANS("fans"),             // 关注我
    BLACK("black"),           // 黑名单
    TA_FOLLOW("ta_follow"),
    TA_FANS("ta_fans"),
    TA_FRIEND("ta_friend");

    companion object {

    }
}
