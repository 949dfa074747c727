/*
 * Reads a ranking response: parseItems maps the items array to RankUser objects in array order,
 * and parseMemberInfo reads the single memberInfo object.
 */
package app.rank

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 排行解析类
 */
class RankUserParser {
    fun parseItems(data: JSONObject): ArrayList<RankUser> {
        val itemArray = data.optJSONArray("items")
        val rankUsers = ArrayList<RankUser>()
        if (itemArray != null) {
            for (i in 0 until itemArray.length()) {
                val item = itemArray.opt(i) as JSONObject
                rankUsers.add(RankUser().parse(item))
            }
        }

        return rankUsers
    }

    fun parseMemberInfo(data: JSONObject): RankUser {
        val memberInfo = data.k("memberInfo")
        return if (memberInfo != null) {
            RankUser().parse(memberInfo)
        } else {
            RankUser()
        }
    }
}
