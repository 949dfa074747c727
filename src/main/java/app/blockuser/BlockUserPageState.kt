/*
 * Event holder for BlockUserPage; onUnblock is a no-op until replaced.
 */
package app.blockuser

import app.pager2.BaseCallbackHolder

class BlockUserPageState : BaseCallbackHolder() {

    var onUnblock: () -> Unit = {}
}
