package model

import app.json.JsonObject2

/** Reads a singer of the singer list's response; a missing field reads as 0 or empty. */
object SingerMapper {

    class SingerDto(val singerId: Long, val singerName: String, val avatar: String, val selnozoNums: Long)

    fun parse(json: JsonObject2): SingerDto = SingerDto(
        singerId = json.optLong("singer_id", 0L),
        singerName = json.optString("singer_name", ""),
        avatar = json.optString("avatar", ""),
        selnozoNums = json.optLong("selnozo_nums", 0L)
    )

    /**
     * selnozoNums becomes the singer's count. Fields are copied as read, so missing ones stay 0 or
     * empty.
     */
    fun toSinger(dto: SingerDto): SingerItem = SingerItem(dto.singerId, dto.singerName, dto.avatar, dto.selnozoNums)
}
