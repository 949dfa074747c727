/*
 * Holds an optional back callback, which stays null until a caller assigns one.
 */
package app.pager

import app.pager2.BaseCallbackHolder

class NavBackAction: BaseCallbackHolder() {
    var backAction: (() -> Unit)? = null
}
