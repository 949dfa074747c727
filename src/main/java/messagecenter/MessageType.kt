/*
 * Enumerates message types by string value; each also has a numeric code defined by toCode.
 */
package messagecenter

enum class MessageType(val value: String) {
    AI_TASK_RESULT("ai_task_result"),
    OFFICIAL_ACTIVITY("official_activity"),
    OFFICIAL_OPERATION("official_operation"),
    LIKE("like"),
    NEW_FOLLOWER("new_follower"),
    FAVORITE("favorite");

    companion object {
        /**
         * Matches both code and value, so a mismatched pair returns null.
         */
        fun fromCodeAndValue(code: Int, value: String): MessageType? {
            return MessageType.entries.firstOrNull { it.toCode() == code && it.value == value }
        }
    }
}
