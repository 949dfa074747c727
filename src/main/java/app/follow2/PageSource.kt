/*
 * Lists the page sources, each carrying a numeric pageId that is public plus title and path
 * strings that only the enum can read.
 */
package app.follow2

/** 页面来源枚举 */
enum class PageSource(val pageId: Int, private val title: String, private val path: String) {
    PROFILE(1, "客态资料页", "我页-个人主页-关注"),
    FRIEND_LIST(2, "关系列页面/好友", "我页-关系列页面-好友"),
    FOLLOW_LIST(3, "关系列页面/关注", "我页-关系列页面-关注"),
    FANS_LIST(4, "关系列页面/粉丝", "我页-关系列页面-粉丝"),
    BLACKLIST_PAGE(5, "黑名单页面", "我页-黑名单页面-移出黑名单"),
}
