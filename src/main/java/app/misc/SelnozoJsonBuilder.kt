/*
 * Turns a list of VideoPublishDetail items into page JSON that holds the total count and a window
 * of at most five items around the active one. It also builds a JS call string for passing such
 * payloads. buildPageJson finds the active index by coverUrl, getExternalWindowStart clamps where
 * the window starts, and buildWindowJson converts each window item with toJson and flags the
 * active item with is_act.
 */
package app.misc

import app.collect.db.VideoPublishDetail
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/**
 * 把曲谱列表组装成 JSON，并计算展示窗口的起点。
 */
object SelnozoJsonBuilder {

    private const val MAX_WINDOW_SIZE = 5

    /**
     * 按 activeSelnozoId 定位激活项（找不到时为第 0 项），
     * 用 [getExternalWindowStart] 截取窗口后组装 JSON。
     */
    @JvmStatic
    @JvmOverloads
    fun buildPageJson(
        files: List<VideoPublishDetail>,
        activeSelnozoId: String? = null
    ): JSONObject {
        val count = files.size
        if (count == 0) {
            return buildWindowJson(0, emptyList(), 0, 0)
        }
        // A null or empty id, or an id that matches no coverUrl, leaves the first item active.
        var activeIndex = 0
        if (!activeSelnozoId.isNullOrEmpty()) {
            for (index in 0 until count) {
                if (files[index].coverUrl == activeSelnozoId) {
                    activeIndex = index
                    break
                }
            }
        }
        val start = getExternalWindowStart(count, activeIndex)
        // end never passes count, so subList stays in range even for short lists.
        val end = min(start + min(MAX_WINDOW_SIZE, count), count)
        return buildWindowJson(count, files.subList(start, end), start, activeIndex)
    }

    /**
     * 组装窗口 JSON：list_num 为总数，list 为窗口内各项，激活项带 is_act。
     */
    @JvmStatic
    fun buildWindowJson(
        listNum: Int,
        windowFiles: List<VideoPublishDetail>,
        windowStart: Int,
        activeIndex: Int
    ): JSONObject {
        val windowJson = JSONObject()
        val listCount = listNum
        windowJson.put("list_num", listCount)

        val list = JSONArray()
        // A zero total gives an empty list even when windowFiles has entries.
        if (listCount == 0 || windowFiles.isEmpty()) {
            windowJson.put("list", list)
            return windowJson
        }
        for (index in windowFiles.indices) {
            // A null item is skipped, but the loop index still advances, so is_act keeps matching
            // the item's position in the full list.
            val item = toJson(windowFiles[index]) ?: continue
            // 窗口起点加下标等于激活下标时标记为激活项
            if (windowStart + index == activeIndex) {
                item.put("is_act", 1)
            }
            list.put(item)
        }
        windowJson.put("list", list)
        return windowJson
    }

    /**
     * 计算窗口起点：激活项前保留 2 项，并限制在 [0, total - 窗口大小] 内。
     */
    @JvmStatic
    fun getExternalWindowStart(total: Int, activeIndex: Int): Int {
        if (total <= 0) {
            return 0
        }
        val windowSize = min(MAX_WINDOW_SIZE, total)
        val preview = activeIndex - 2
        val maxStart = max(0, total - windowSize)
        // For example, total 8 and active 6 give preview 4 and maxStart 3, so the start is 3 and
        // items 3 to 7 are shown; active 0 gives start 0.
        return min(max(0, preview), maxStart)
    }

    /**
     * 单个曲谱转 JSON，item 为空时返回 null。
     */
    @JvmStatic
    fun toJson(item: VideoPublishDetail?): JSONObject? {
        if (item == null) {
            return null
        }
        val itemJson = JSONObject()
        if (!item.coverUrl.isNullOrEmpty()) {
            itemJson.put("opernid", item.coverUrl)
        }
        itemJson.put("sheet_type", item.bitrate)
        itemJson.put("sheet_data_type", item.fps)
        itemJson.put("selnozo_source", item.visibility)
        itemJson.put("open_type", item.audience)
        itemJson.put("song_name", item.songName ?: "")
        itemJson.put("singer_name", item.singerName ?: "")
        // status is written only when score is set, truncated to an Int.
        item.score?.let { itemJson.put("status", it.toInt()) }
        return itemJson
    }

    /** 拼接调用 KgWebMobileCall 对应方法的 JS 语句。 */
    @JvmStatic
    fun buildJsCall(method: String, payload: JSONObject): String {
        // The && guard skips the call in the page when the method is absent on the bridge object;
        // the payload is inserted as its JSON text.
        return "javascript:KgWebMobileCall.$method && KgWebMobileCall.$method($payload)"
    }
}
