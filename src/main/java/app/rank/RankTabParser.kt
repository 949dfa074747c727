/*
 * Turns the rankTabList array into RankTab objects in array order, or an empty list when that
 * array is absent.
 */
package app.rank

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Tab解析类
 */
class RankTabParser {
    fun parseRankTabs(data: JSONObject): ArrayList<RankTab> {
        val rankTabArray = data.optJSONArray("rankTabList")
        val rankTabs = ArrayList<RankTab>()
        if (rankTabArray != null) {
            for (i in 0 until rankTabArray.length()) {
                // A non-object element makes this cast throw, failing the whole parse.
                val item = rankTabArray.opt(i) as JSONObject
                rankTabs.add(RankTab().parse(item))
            }
        }

        return rankTabs
    }
}
