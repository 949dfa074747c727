/*
 * Turns a list response into VocalistItem values and a hasNext flag. parseList walks the "list"
 * array and passes each object to parseItem, which reads flat fields and assembles the nested tag,
 * opus, climax and comment structures.
 */
package app.rank

import app.json.JsonObject2
import util.Pair2

/**
 * 歌手响应解析器。
 */
class VocalistParser {

    /** 解析歌手列表响应，返回 (列表, hasNext)。 */
    fun parseList(data: JsonObject2): Pair2<List<VocalistItem>, Boolean> {
        // If optJsonArray returns null the result is an empty list, while hasNext is still
        // reported.
        val listArr = data.optJsonArray("list")
        val hasNext = data.optBoolean("hasNext")

        val list = mutableListOf<VocalistItem>()
        if (listArr != null) {
            for (i in 0 until listArr.length()) {
                // Entries that are not objects are skipped, so the result can be shorter than the
                // array: three entries with one null give two items.
                val item = listArr.optJsonObject(i) ?: continue
                list.add(parseItem(item))
            }
        }
        return Pair2(list, hasNext)
    }

    private fun parseItem(item: JsonObject2): VocalistItem {
        // The user id is read from "kugouId", not "userId".
        val userId = item.optLong("kugouId")
        val groupId = item.optString("groupId")
        val roomId = item.optLong("roomId")
        val userLogo = item.optString("userLogo")
        val nickname = item.optString("nickname")
        val age = item.optInt("age")
        val sex = item.optInt("sex")
        val vocalistIcon = item.optString("vocalistIcon")
        val area = item.optString("area")

        val tagList = mutableListOf<String>()
        val tagArr = item.optJsonArray("tagList")
        if (tagArr != null) {
            for (i in 0 until tagArr.length()) {
                // Null tag entries are dropped.
                tagArr.optString(i)?.let { tagList.add(it) }
            }
        }

        val opus = item.optJsonObject("opusInfo")
        // Absent opusInfo or climax objects become default instances rather than null.
        val opusInfo = if (opus != null) {
            val climax = opus.optJsonObject("climax")
            val vc = if (climax != null) {
                VocalistClimax(
                    climax.optLong("startTime"),
                    climax.optLong("endTime"),
                    climax.optLong("duration")
                )
            } else VocalistClimax()
            VocalistOpusInfo(
                opus.optString("opusHash"),
                opus.optLong("opusId"),
                opus.optString("songName"),
                opus.optLong("songId"),
                opus.optString("singerName"),
                opus.optString("albumURL"),
                opus.optString("playTime"),
                vc
            )
        } else VocalistOpusInfo()

        // Comments follow the same skip rule, and each author id also comes from "kugouId".
        val commentList = mutableListOf<VocalistComment>()
        val commentArr = item.optJsonArray("commentList")
        if (commentArr != null) {
            for (i in 0 until commentArr.length()) {
                val c = commentArr.optJsonObject(i) ?: continue
                commentList.add(
                    VocalistComment(
                        c.optLong("kugouId"),
                        c.optString("nickname"),
                        c.optString("userLogo"),
                        c.optInt("score"),
                        c.optString("comment")
                    )
                )
            }
        }

        // Arguments are positional and must follow the constructor order, which differs from the
        // read order: roomId comes before groupId.
        return VocalistItem(
            userId, roomId, groupId, userLogo, nickname, age, sex, area,
            vocalistIcon, tagList, opusInfo, commentList
        )
    }
}
