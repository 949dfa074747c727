/*
 * Describes one ranking tab with a name, a time window, a key and a tip, built from JSON by parse.
 */
package app.rank

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Tab实体对象
 */
class RankTab(
    val tabName: String = "",
    val beginTime: Long = 0L,
    val endTime: Long = 0L,
    val rankKey: String = "",
    val rankTip: String = ""
) {
    /**
     * Ignores this instance's fields and returns a new RankTab read entirely from data.
     */
    fun parse(data: JSONObject): RankTab {
        return RankTab(
            tabName = data.n("tabName"),
            beginTime = data.optLong("beginTime"),
            endTime = data.optLong("endTime"),
            rankKey = data.n("rankKey"),
            rankTip = data.n("rankTip")
        )
    }
}
