package app.rank

/** The star-diamond notice a page shows: the member's level and experience, and what it brings. */
class StarDiamondEntity {
    var starvipLevel = 0
    var starvipType = 0
    var totalExperience = 0L
    var userId = 0L
    var msgType = 0
    /** 1 joined, 2 levelled up, 3 restored. */
    var popupType = 0
    var lostDate = ""
    var richLevelName = ""
    var nickName = ""
    var kingName = ""
    var vipIcon = ""
    var butlerDesc = ""
    /**
     * Every other field starts at 0 or empty, but the two gift lists start null, so check them
     * before use.
     */
    var privilegeDatas: List<PrivilegeGift>? = null
    var giftDatas: List<PrivilegeGift>? = null
}
