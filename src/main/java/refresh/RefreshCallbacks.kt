/*
 * Holds the footer's two optional handlers: refreshAction starts a load, and stateAction receives
 * state changes.
 */
package refresh

import app.pager2.BaseCallbackHolder
import com.tencent.kuikly.core.views.FooterRefreshState

class RefreshCallbacks : BaseCallbackHolder(){

    var refreshAction : ( () -> Unit)? = null

    var stateAction : ( (FooterRefreshState) -> Unit)? = null

}
