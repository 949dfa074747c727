/*
 * Holds six optional no-argument handlers for dialog outcomes; each starts null until assigned, so
 * anything invoking them needs a safe call such as onDone?.invoke().
 */
package app.fenbevo

import app.pager2.BaseCallbackHolder

class DialogCallbacks : BaseCallbackHolder() {
    var onDismiss: (() -> Unit)? = null
        set
        get
    var onCancel: (() -> Unit)? = null
        set
        get
    var onConfirm: (() -> Unit)? = null
        set
        get
    var onRetry: (() -> Unit)? = null
        set
        get
    var onSkip: (() -> Unit)? = null
        set
        get
    var onDone: (() -> Unit)? = null
        set
        get
}
