package app.follow2

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList

/** One tab's users and load state, as FollowManager keeps them; the page's views read them. */
class TabState(val type: TabType) {
    val items: ObservableList<UserInfo2> by observableList()
    var isLoading: Boolean by observable(false)
    var errorMsg: String by observable("")
    var count: Long by observable(0L)
    /** The last page loaded (0: none yet). */
    var currentPage: Int = 0
    var hasMore: Boolean by observable(true)
    var hasLoaded: Boolean by observable(false)
}
