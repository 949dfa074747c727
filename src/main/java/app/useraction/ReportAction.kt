package app.useraction

/**
 * User actions that can be reported: report, block and unfollow.
 */
enum class ReportAction {
    REPORT,//举报
    BLACK,//拉黑
    UNFOLLOW//取关
}
