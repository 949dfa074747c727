/*
 * Holds three optional no-argument callbacks; each starts null, so invokers need a safe call.
 */
package app.fenbevo

import app.pager2.BaseCallbackHolder

class ActionCallbacks : BaseCallbackHolder() {
    var onPrimary: (() -> Unit)? = null
        set
        get
    var onSecondary: (() -> Unit)? = null
        set
        get
    var onTertiary: (() -> Unit)? = null
        set
        get
}
