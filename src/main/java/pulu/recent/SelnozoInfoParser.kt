/*
 * Converts selnozo data between a Gson JsonObject, a stored JSON string and a VideoPublishDetail.
 * buildSelnozoJson writes a string with two keys: song_info holds the name, cover, singer and
 * mixsongid, and selnozo_info holds a full copy of the source. parseSelnozoInfo reads back that
 * same two-key shape, and parseFromSource feeds it a PracticeRecord's stored JSON and time. Both
 * directions catch exceptions and return an empty string or null instead. No state is kept between
 * calls.
 */
package pulu.recent

import android.text.TextUtils
import app.collect.db.PracticeRecord
import app.collect.db.VideoPublishDetail
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * 曲谱信息的解析与序列化
 */
object SelnozoInfoParser {
    /**
     * Returns true for null, JSON null, or an empty object, and also when selnozo_id is absent,
     * null, not a primitive, or blank after trimming; for example {"selnozo_id":"  "} counts as
     * missing.
     */
    @JvmStatic
    fun isSelnozoIdMissing(selnozoInfo: JsonObject?): Boolean {
        if (selnozoInfo == null || selnozoInfo.isJsonNull) return true
        if (selnozoInfo.entrySet().isEmpty()) return true
        return TextUtils.isEmpty(getSelnozoId(selnozoInfo))
    }

    /**
     * The id check runs first, so a blank id gives the same empty result as a JSON failure.
     */
    @JvmStatic
    fun buildSelnozoJson(cMid: String?, selnozoInfo: JsonObject?): String {
        if (isSelnozoIdMissing(selnozoInfo)) {
            return ""
        }
        // Any JSON failure gives an empty string, the same result as a missing selnozo id, so
        // callers see one "no data" value.
        return try {
            val result = JSONObject()
            val songInfo = JSONObject()
            // The !! holds because isSelnozoIdMissing has already rejected null. Keys that are
            // absent, null, objects or arrays are skipped, so song_info can end up empty.
            copyStringField(songInfo, "song_name", selnozoInfo!!, "song_name")
            copyStringField(songInfo, "song_cover", selnozoInfo, "song_cover")
            copyStringField(songInfo, "singer_name", selnozoInfo, "singer_name")
            if (selnozoInfo.has("mixsongid")) {
                // mixsongid is always written as a Long: the number 123 or the string "123"
                // becomes 123, while "abc" or an object becomes 0.
                songInfo.put("mixsongid", toLong(selnozoInfo["mixsongid"]))
            }
            // Copies the whole source object, so selnozo_info keeps every field, including the ones
            // also placed in song_info.
            val selnozoInfoJson = JSONObject(selnozoInfo.toString())
            result.put("song_info", songInfo)
            result.put("selnozo_info", selnozoInfoJson)
            result.toString()
        } catch (ignored: Exception) {
            ""
        }
    }

    /**
     * A null record or an empty selnozoJson gives null without parsing; the record's time becomes
     * createTime.
     */
    @JvmStatic
    fun parseFromSource(practiceRecord: PracticeRecord?): VideoPublishDetail? {
        if (practiceRecord == null || TextUtils.isEmpty(practiceRecord.selnozoJson)) {
            return null
        }
        return parseSelnozoInfo(practiceRecord.selnozoId, practiceRecord.selnozoJson, practiceRecord.time)
    }

    @JvmStatic
    fun parseSelnozoInfo(cMid: String?, json: String?, createTime: Long): VideoPublishDetail? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        try {
            val root = JSONObject(json)
            val songInfo = root.optJSONObject("song_info")
            val selnozoInfo = root.optJSONObject("selnozo_info")
            // Without a non-empty selnozo_info there is no id or file data to build from.
            if (selnozoInfo == null || selnozoInfo.length() == 0) {
                return null
            }
            // A numeric id such as 42 becomes "42". A JSON null here becomes the text "null",
            // which is why the next check also rejects that word.
            val selnozoId = idToString(selnozoInfo.opt("selnozo_id"))
            if (TextUtils.isEmpty(selnozoId) || "null".equals(selnozoId, ignoreCase = true)) {
                return null
            }
            // When song_info is present its values win even if they are empty. selnozo_info is read
            // only when song_info is absent.
            val songName = if (songInfo != null) songInfo.optString("song_name") else selnozoInfo.optString("song_name")
            val songCover = if (songInfo != null) songInfo.optString("song_cover") else selnozoInfo.optString("song_cover")
            val singerName = if (songInfo != null) songInfo.optString("singer_name") else selnozoInfo.optString("singer_name")
            // At least one name, cover or file value must be non-empty, otherwise there is nothing
            // to show.
            if (!hasAnyName(songName, songCover, singerName, selnozoInfo)) {
                return null
            }

            val useChord = ArrayList<String>()
            val chordArray = selnozoInfo.optJSONArray("use_chord")
            if (chordArray != null) {
                for (i in 0 until chordArray.length()) {
                    useChord.add(chordArray.optString(i))
                }
            }

            // The draw-type name wins when it is non-empty. Otherwise selnozo_type_name is used, and
            // the result is never null.
            val selnozoTypeName = firstNonEmpty(
                selnozoInfo.optString("selnozo_draw_type_name"),
                selnozoInfo.optString("selnozo_type_name")
            )
            // The arguments are positional, so their order must match the constructor. selnozoId
            // is passed twice. selnozo_name and selnozo_author fall back to songName and
            // singerName only when the key is absent. can_play defaults to 1, while the other
            // optInt values default to 0.
            return VideoPublishDetail(
                0,
                selnozoId,
                selnozoId,
                songName,
                songCover,
                singerName,
                selnozoInfo.optString("basis_selnozo_file"),
                selnozoInfo.optString("forward_selnozo_file"),
                selnozoInfo.optString("simple_selnozo_file"),
                selnozoInfo.optString("original_tune"),
                useChord,
                selnozoInfo.optInt("use_level"),
                selnozoInfo.optInt("selnozo_source"),
                idToString(selnozoInfo.opt("collection_source")),
                0,
                selnozoInfo.optInt("is_move_tone"),
                createTime,
                selnozoInfo.optInt("selnozo_nums"),
                selnozoInfo.optInt("instruments"),
                selnozoInfo.optInt("selnozo_level"),
                selnozoInfo.optString("selnozo_name", songName),
                selnozoInfo.optString("selnozo_author", singerName),
                selnozoInfo.optString("selnozo_file"),
                selnozoInfo.optString("selnozo_tid"),
                idToString(selnozoInfo.opt("mixsongid")),
                selnozoInfo.optInt("display_count"),
                selnozoInfo.optInt("open_type"),
                selnozoInfo.optString("selnozo_type_name"),
                selnozoTypeName,
                selnozoInfo.optInt("like_original"),
                selnozoInfo.optInt("struct_type"),
                selnozoInfo.optInt("can_play", 1)
            )
        } catch (ignored: Exception) {
            // Malformed JSON ends here and gives the same null as missing data.
            return null
        }
    }

    /**
     * A number or boolean primitive is copied as its text; for example 5 becomes "5".
     */
    private fun copyStringField(target: JSONObject, targetKey: String, source: JsonObject, sourceKey: String) {
        if (!source.has(sourceKey) || source[sourceKey].isJsonNull) {
            return
        }
        val value = source[sourceKey]
        if (!value.isJsonPrimitive) {
            return
        }
        target.put(targetKey, value.asString)
    }

    /**
     * A numeric primitive goes through asLong, which drops the fraction (12.7 becomes 12). A
     * string is parsed with toLong, so "12.7" fails and gives 0. Non-primitives also give 0.
     */
    private fun toLong(value: JsonElement?): Long {
        if (value == null || value.isJsonNull) {
            return 0
        }
        try {
            if (value.isJsonPrimitive && value.asJsonPrimitive.isNumber) {
                return value.asLong
            }
            if (value.isJsonPrimitive) {
                return value.asString.toLong()
            }
        } catch (ignored: Exception) {
        }
        return 0
    }

    /**
     * The value is trimmed, so " 7 " is read as "7" and an all-space id counts as empty.
     */
    private fun getSelnozoId(selnozoInfo: JsonObject): String {
        if (!selnozoInfo.has("selnozo_id") || selnozoInfo["selnozo_id"].isJsonNull) {
            return ""
        }
        val selnozoIdElement = selnozoInfo["selnozo_id"]
        if (!selnozoIdElement.isJsonPrimitive) {
            return ""
        }
        return selnozoIdElement.asString.trim()
    }

    /**
     * Any non-null value is turned into text by its toString, so numbers and strings both give
     * plain id text.
     */
    private fun idToString(value: Any?): String {
        return if (value == null) "" else value.toString()
    }

    /**
     * The three song values are checked first, then selnozo_name, selnozo_file and
     * basis_selnozo_file in selnozoInfo. The first non-empty one returns true.
     */
    private fun hasAnyName(
        songName: String?,
        songCover: String?,
        singerName: String?,
        selnozoInfo: JSONObject
    ): Boolean {
        if (!TextUtils.isEmpty(songName)) return true
        if (!TextUtils.isEmpty(songCover)) return true
        if (!TextUtils.isEmpty(singerName)) return true
        if (!TextUtils.isEmpty(selnozoInfo.optString("selnozo_name"))) return true
        if (!TextUtils.isEmpty(selnozoInfo.optString("selnozo_file"))) return true
        if (!TextUtils.isEmpty(selnozoInfo.optString("basis_selnozo_file"))) return true
        return false
    }

    /**
     * For example ("", "Guitar") gives "Guitar", and (null, null) gives "", so the result is never
     * null.
     */
    private fun firstNonEmpty(first: String?, second: String?): String {
        if (!TextUtils.isEmpty(first)) {
            return first!!
        }
        return second ?: ""
    }
}
