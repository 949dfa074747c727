/*
 * Builds request parameters from page, page size and an optional starId.
 */
package app.rank

import app.json.JsonObject2

/**
 * 歌手列表请求参数。
 */
class VocalistListRequest(
    private val page: Int = 1,
    private val pageSize: Int = 20,
    private val starId: String = ""
) {
    /** 构造请求参数 JsonObject2。 */
    fun toParams(): JsonObject2 {
        val p = JsonObject2()
        p.putInt("page", page)
        p.putInt("pageSize", pageSize)
        // Empty starId omits the key instead of sending a blank value.
        if (starId.isNotEmpty()) p.putString("starId", starId)
        return p
    }
}
