/*
 * Collects ranking query fields, each with a default except memberId, and buildParams copies them
 * into a fresh JSONObject under fixed keys.
 */
package app.rank

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 排行请求参数
 */
class RankRequest(
    // 子榜单Id
    val subRankId: Int? = 0,
    // APP默认传0
    val groupId: Int? = 0,
    // 轮次Id
    val roundId: Int? = 0,
    // 用户Id
    val memberId: String?,
    // 检查是否好友
    val checkFollow: Int? = 0,
    // 每页条目数
    val pageSize: Int? = 0,
    // 页码默认为1
    val page: Int? = 1
) {
    fun buildParams(): JSONObject {
        val jsonParams = JSONObject()

        jsonParams.s("subRankId", this.subRankId)
        jsonParams.s("groupId", this.groupId)
        jsonParams.s("roundId", this.roundId)
        jsonParams.s("memberId", this.memberId)
        // The same memberId is written a second time under kugouId, so the two keys always carry
        // the same value.
        jsonParams.s("kugouId", this.memberId)
        jsonParams.s("checkFollow", this.checkFollow)
        jsonParams.s("page", this.page)
        jsonParams.s("pageSize", this.pageSize)

        return jsonParams
    }
}
