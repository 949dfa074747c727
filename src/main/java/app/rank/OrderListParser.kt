/*
 * Turns a paged order response into a list of OrderItem values plus a process count.
 * parseOrderList walks the "list" array and hands each object element to parseSongItem, which
 * reads the nested "song" and "toStar" objects into OrderSong and OrderStar. Missing parts become
 * default-constructed values rather than errors.
 */
package app.rank

import app.json.JsonObject2
import util.Pair2

class OrderListParser {
    /**
     * An absent nested object yields a default OrderSong or OrderStar, so an entry with neither
     * still produces an OrderItem of defaults; null long fields become 0L.
     */
    private fun parseSongItem(json: JsonObject2): OrderItem {
        val songJson = json.getJsonObject("song")
        val song = if (songJson != null) {
            OrderSong(
                songName = songJson.getString("songName"),
                songOrderId = songJson.getString("songOrderId"),
                songId = songJson.getLong("songId") ?: 0L,
                singerName = songJson.getString("singerName"),
                status = songJson.getInt("status"),
                albumURL = songJson.getString("albumURL"),
                orderType = songJson.getInt("orderType"),
                totalCoin = songJson.getInt("totalCoin"),
                createTime = songJson.getLong("createTime") ?: 0L,
                score = songJson.getInt("score")
            )
        } else {
            OrderSong()
        }

        val toStarJson = json.getJsonObject("toStar")
        val toStar = if (toStarJson != null) {
            OrderStar(
                kugouId = toStarJson.getLong("kugouId") ?: 0L,
                nickname = toStarJson.getString("nickname"),
                userLogo = toStarJson.getString("userLogo"),
                vocalistIcon = toStarJson.getString("vocalistIcon"),
                groupId = toStarJson.getString("groupId")
            )
        } else {
            OrderStar()
        }

        return OrderItem(song, toStar)
    }

    fun parseOrderList(data: JsonObject2): Pair2<List<OrderItem>, Int> {
        // A missing array leaves the result list empty, while processCount is still returned.
        val list = data.getJsonArray("list")
        val processCount = data.getInt("processCount")
        data.getBoolean("hasNext")

        val songList = mutableListOf<OrderItem>()
        list?.let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                // Non-object elements are skipped, so an array of three entries with one
                // non-object gives two items.
                jsonArray.getJsonObject(i)?.let { songJson ->
                    songList.add(parseSongItem(songJson))
                }
            }
        }

        return Pair2(songList, processCount)
    }
}
