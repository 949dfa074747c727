/*
 * Maps a JsonObject2 onto an AuthStatusResponse field by field; only the long star id gets an
 * explicit 0L fallback when it reads as null.
 */
package app.rank

import app.json.JsonObject2

class AuthStatusParser {
    fun parse(data: JsonObject2): AuthStatusResponse {
        return AuthStatusResponse(
            status = data.getInt("status"),
            time = data.getString("time"),
            groupId = data.getString("groupId"),
            starKugouId = data.getLong("starKugouId") ?: 0L,
            roomStatus = data.getInt("roomStatus")
        )
    }
}
