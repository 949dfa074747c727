/*
 * Reports a click event for every handled item, then passes message id, action and role to open
 * only when an action exists.
 */
package messagecenter

import app.jalderel.module.PageRequest

class ActionRequestHandler(
    private val report: (PageRequest) -> Unit,
    private val open: (String, MessageAction, ActionStyle) -> Unit,
) {
    fun handle(item: MessageItem, action: MessageAction?, requiredRole: ActionStyle) {
        report(MessageCenterEvents.inAppMessageClickEvent(item))
        if (action == null) return
        open(item.messageId, action, requiredRole)
    }
}
