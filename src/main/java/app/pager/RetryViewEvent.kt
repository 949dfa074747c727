/*
 * Carries the onRetry callback that RetryView calls on taps.
 */
package app.pager

import app.pager2.BaseCallbackHolder

class RetryViewEvent : BaseCallbackHolder() {
    var onRetry: (() -> Unit)? = null
}
