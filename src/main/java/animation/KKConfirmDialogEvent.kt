package animation

import app.pager2.y_2

/**
 * Optional callbacks; any left null are skipped.
 */
class KKConfirmDialogEvent : y_2() {

    var onConfirm: (() -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    var onDismiss: (() -> Unit)? = null

}
