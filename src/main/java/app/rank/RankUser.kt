/*
 * Models one entry in a ranking list; the parsers create a default instance only to call parse,
 * which returns a new RankUser read from a JSON object.
 */
package app.rank

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 排行对象
 */
data class RankUser(
    /**
     * 昵称
     */
    val nickName: String = "",
    /**
     * 是否为神秘人
     */
    val mysticStatus: Int = 0,
    /**
     * 头像
     */
    val userLogo: String = "",
    /**
     * 房间Id
     */
    val roomId: Long = 0L,
    /**
     * 房间ID
     */
    val fxId: Long = 0L,
    val kgId: Long = 0L,
    /**
     * 排名
     */
    val rank: Int = 0,
    /**
     * 本阶段累计付费摩点
     */
    val primary: String = "0",
    /**
     * 富豪等级
     */
    val richLevel: Int = 0,
    /**
     * 星人等级
     */
    val starLevel: Int = 0,
    /**
     * 是否已关注
     */
    var isFollow: Int = 0,
    /**
     * 用户Id
     */
    val userId: Long = 0L,
    /**
     * 用户类型
     */
    val userType: Int = 0

) {
    /**
     * Builds every field from data and ignores the receiver's values; isFollow is the only var, so
     * follow state can be changed on the result after parsing while the other fields stay fixed,
     * and primary stays a string rather than a number.
     */
    fun parse(data: JSONObject): RankUser {
        return RankUser(
            nickName = data.n("nickName"),
            userLogo = data.n("userLogo"),
            mysticStatus = data.h("mysticStatus"),
            roomId = data.optLong("roomId"),
            fxId = data.optLong("fxId"),
            kgId = data.optLong("kgId"),
            rank = data.h("rank"),
            primary = data.n("primary"),
            richLevel = data.h("richLevel"),
            starLevel = data.h("starLevel"),
            isFollow = data.h("isFollow"),
            userId = data.optLong("userId"),
            userType = data.h("userType")
        )
    }
}
