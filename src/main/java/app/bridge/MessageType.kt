/*
 * Enumerates bridge message kinds, with UNKNOWN for unrecognized types.
 */
package app.bridge

enum class MessageType {
    UNKNOWN,             // 未知消息类型
    INITIALIZE,
    CALL_KOTLIN,
    CALL_NATIVE,
    UPDATE_VIEW_TREE
}
