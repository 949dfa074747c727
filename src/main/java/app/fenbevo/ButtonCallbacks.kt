/*
 * Holds four optional no-argument click handlers; SingCard picks one by status and skips any left
 * null.
 */
package app.fenbevo

import app.pager2.BaseCallbackHolder

class ButtonCallbacks : BaseCallbackHolder() {
    var onRecord: (() -> Unit)? = null
        set
        get
    var onReport: (() -> Unit)? = null
        set
        get
    var onReplay: (() -> Unit)? = null
        set
        get
    var onShare: (() -> Unit)? = null
        set
        get
}
