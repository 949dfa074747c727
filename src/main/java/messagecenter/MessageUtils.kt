/*
 * Provides numeric codes for message types and a JsonObject2-to-map conversion.
 */
package messagecenter

import app.json.JsonObject2

internal fun MessageType.toCode(): Int {
    // The when is exhaustive, so a new MessageType entry fails to compile until a code is added
    // here; fromCodeAndValue relies on these codes.
    return when (this) {
        MessageType.AI_TASK_RESULT -> 125
        MessageType.OFFICIAL_ACTIVITY -> 1001
        MessageType.OFFICIAL_OPERATION -> 1101
        MessageType.LIKE -> 2001
        MessageType.NEW_FOLLOWER -> 2101
        MessageType.FAVORITE -> 2201
    }
}

// Keeps only the entries whose value is a string.
internal fun JsonObject2.toStringMap(): Map<String, String> {
    // Non-string values are dropped, not converted to text.
    return keys().asSequence()
        .mapNotNull { key ->
            when (val value = opt(key)) {
                is String -> key to value
                else -> null
            }
        }
        .toMap()
}
