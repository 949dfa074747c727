/*
 * Turns a pending action into status text for the UI. open shows 正在打开 first, then 已打开 or 打开失败 when
 * the dispatcher's completion fires. canOpen and reset pass straight through to the dispatcher.
 */
package messagecenter

/**
 * 将单条 pending action 转成 UI 可消费的打开状态。dispatcher 保证同一 messageId/actionId
 * 在超时或结果返回前不会重复触发原生路由；重复点击时复用当前状态反馈。
 */
class MessageActionController(
    private val dispatcher: MessageActionDispatcher,
) {
    /**
     * 判断 action 是否可以分发。
     */
    fun canOpen(action: MessageAction, requiredRole: ActionStyle): Boolean {
        return dispatcher.canDispatch(action, requiredRole)
    }

    fun open(
        messageId: String,
        action: MessageAction,
        requiredRole: ActionStyle,
        onStatusChanged: (String) -> Unit,
    ) {
        // A repeat click while the lock is held returns with no status update. A rejected action
        // still shows 正在打开 and then, at once, 打开失败.
        if (dispatcher.isLocked(messageId, action.actionId)) return
        onStatusChanged("正在打开")
        dispatcher.dispatch(messageId, action, requiredRole) { success ->
            onStatusChanged(
                if (success) "已打开" else "打开失败",
            )
        }
    }

    fun reset() {
        dispatcher.reset()
    }

    private companion object
}
