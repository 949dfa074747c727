/*
 * Handles calls by method name: "playMusic" parses a list of mix IDs from the JSON params,
 * "pauseMusicPlaying" and any other method do nothing, and every call returns null.
 */
package app.jalderel.plugin

import app.brilarex.ModuleActivityResolver
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import org.json.JSONObject

class MusicPlugin : JalderelPlugin {

    companion object {
        private const val METHOD_PLAY = "playMusic"
        private const val METHOD_PAUSE = "pauseMusicPlaying"
    }

    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: ((Any?) -> Unit)?
    ): Any? {
        when (method) {
            METHOD_PLAY -> {
                val mixIds = parseMixIds(params)
                if (mixIds.isNotEmpty()) {
                    // 解析结果暂未使用
                }
            }

            METHOD_PAUSE -> {
                // 暂未处理
            }
        }
        return null
    }

    /**
     * Keeps only positive values from the "mixIds" array, so {"mixIds":[3,0,-2]} gives [3]. Null
     * params or a missing array give an empty list. Malformed JSON, or an entry that cannot be
     * read as a number, throws out of handleCall.
     */
    private fun parseMixIds(params: String?): List<Long> {
        if (params == null) return emptyList()
        val json = JSONObject(params)
        val array = json.optJSONArray("mixIds") ?: return emptyList()
        val result = mutableListOf<Long>()
        var i = 0
        while (i < array.length()) {
            val value = array.getLong(i)
            if (value > 0) result.add(value)
            i += 1
        }
        return result
    }

}
