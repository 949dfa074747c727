package app.fenbevo

import app.pager2.BaseCallbackHolder

/**
 * An order card's handlers, set by the page in its event { } block. The card raises onActionClick
 * from its 进房听 button (onEnterRoomClick sets it); a handler left null does nothing.
 */
class OrderCardActions : BaseCallbackHolder() {
    var onActionClick: (() -> Unit)? = null
    var onMore: (() -> Unit)? = null
    var onAppeal: (() -> Unit)? = null
    var onMenuDismiss: (() -> Unit)? = null
    var onAppealDismiss: (() -> Unit)? = null
    var onService: (() -> Unit)? = null

    fun onEnterRoomClick(handler: () -> Unit) { onActionClick = handler }
    fun onMoreClick(handler: () -> Unit) { onMore = handler }
    fun onAppealClick(handler: () -> Unit) { onAppeal = handler }
    fun onActionMenuDismiss(handler: () -> Unit) { onMenuDismiss = handler }
    fun onAppealClose(handler: () -> Unit) { onAppealDismiss = handler }
    fun onContactService(handler: () -> Unit) { onService = handler }
}
