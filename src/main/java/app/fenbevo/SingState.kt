/*
 * Carries SingCard's status response; null falls back to status-0 content.
 */
package app.fenbevo

import app.pager2.BaseComponent2
import app.rank.AuthStatusResponse

class SingState : BaseComponent2() {
    var state: AuthStatusResponse? = null
        set
        get
}
