/*
 * Carries one relation change and serialises it to JSON.
 */
package app.relation

import org.json.JSONObject

/**
 * 关注/拉黑用户事件的数据结构
 */
data class RelationChangeEvent(
    val type: RelationType,
    val action: RelationAction,
    val scene: String?,
    val userId: Long,
    val singerId: Long = 0,
    val source: Int? = null,
) {
    /**
     * Enums are written by name; a null scene is written as an empty string, and the source key is
     * omitted when source is null.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("type", type.name)
            put("action", action.name)
            put("scene", scene ?: "")
            put("userId", userId)
            put("singerId", singerId)
            source?.let {
                put("source", it)
            }
        }
    }
}
