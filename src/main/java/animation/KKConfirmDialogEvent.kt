/*
 * Optional dialog callbacks; each is skipped while it stays null.
 */
package animation

import com.tencent.kuikly.core.base.ComposeEvent

class KKConfirmDialogEvent : ComposeEvent() {

    var onConfirm: (() -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    var onDismiss: (() -> Unit)? = null

}
