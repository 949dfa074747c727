package com.zaltatro.common.useraccount.entity

/**
 * One account that logged in on this device: what the login-history list shows and what
 * LoginHistoryUserManager fetches from the server, caches as JSON and sorts by loginTime
 * (seconds). loginType is the server's login_type ("0" password, "1" phone, "2" WeChat,
 * "3" QQ, "5" Weibo).
 */
class LoginHistoryUserEntity : INameplateDataInterface {
    /**
     * This is the key: removal, the stored long token and the last-user record are all found by
     * userid.
     */
    var userid: Long = 0
    var nickname: String? = null
    var photo: String? = null
    var loginType: String? = null
    var loginTime: Long = 0
    var phoneMd5: String? = null
    var vipStatus: Int = 0
    var vipType: Int = 0
    var userType: Int = 0
    var userYType: Int = 0
    /**
     * Both of these start at -1, so an unset level or score can be told apart from 0.
     */
    var svipLevel: Int = -1
    var svipScore: Int = -1
    var nameplateId: Int = 0
    var nameplateUrl: String? = null
    var nameplateDynamic: String? = null
    var nameplate_type: Int = 0
    var nameplate_url_v1: String? = null
    var nameplate_dynamic_v1: String? = null
    var lovers_pic: String? = null
    var gradeInfo: GradeInfo? = null
    /**
     * Stays null unless the live scene fetched it.
     */
    var fxData: FxData? = null
    var bakLoginTypeList: List<Int>? = null

    /**
     * The nameplate getters read the v1 and snake_case fields, not nameplateUrl or
     * nameplateDynamic.
     */
    override fun getNameplateDataUrlV1(): String? = nameplate_url_v1
    override fun getNameplateDataLoversPic(): String? = lovers_pic
    override fun getNameplateDataType(): Int = nameplate_type
    override fun getNameplateDynamicDataV1(): String? = nameplate_dynamic_v1

    /** The account's listening grade: minutes listened (duration) and its grade. */
    class GradeInfo(val userid: Long, val duration: Long, val pGrade: Int)

    /** The account's live-room profile, fetched only for the live scene. */
    class FxData {
        var nickname: String? = null
        var userLogo: String? = null
        var remark: String? = null
        var fansCount: Int = 0
        var richlevel: Int = 0
    }
}
