/*
 * Holds optional enter, exit and dismiss handlers for the notification guide; any may be null.
 */
package app.messagecenter

import app.pager2.BaseCallbackHolder

class NotificationGuideCallbacks : BaseCallbackHolder() {
    var onEnter: (() -> Unit)? = null
    var onExit: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
}
