// Stand-in for Tencent Kuikly's core (not served by a registry): a list's footer refresh (load
// more). Its state starts idle; beginRefresh (the list does it once scrolled within the preload
// distance of its end; nothing scrolls here, so a caller does) makes it refreshing, and the page's
// endRefresh ends the load. Each change of state goes to the page's refreshStateDidChange handler.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer

/** Where the footer's load is: idle, loading, failed, or at the end of the data. */
enum class FooterRefreshState { IDLE, REFRESHING, FAILURE, NONE_MORE_DATA }

/** How a load the footer started ended. */
enum class FooterRefreshEndState { SUCCESS, FAILURE, NONE_MORE_DATA }

class FooterRefreshAttr : ContainerAttr() {
    /** How near the list's end (dp) the load begins; a negative distance never begins one. */
    fun preloadDistance(distance: Float) = setProp("preloadDistance", distance)
}

class FooterRefreshEvent : Event() {
    internal var stateHandler: ((FooterRefreshState) -> Unit)? = null

    fun refreshStateDidChange(handler: (FooterRefreshState) -> Unit) {
        stateHandler = handler
    }
}

class FooterRefreshView : ViewContainer<FooterRefreshAttr, FooterRefreshEvent>() {
    var refreshState = FooterRefreshState.IDLE
        private set

    override fun createAttr() = FooterRefreshAttr()
    override fun createEvent() = FooterRefreshEvent()
    override fun viewName() = "KRFooterRefreshView"

    /** Begins a load, unless one is under way. */
    fun beginRefresh() {
        if (refreshState != FooterRefreshState.REFRESHING) changeState(FooterRefreshState.REFRESHING)
    }

    fun endRefresh(state: FooterRefreshEndState) = changeState(
        when (state) {
            FooterRefreshEndState.SUCCESS -> FooterRefreshState.IDLE
            FooterRefreshEndState.FAILURE -> FooterRefreshState.FAILURE
            FooterRefreshEndState.NONE_MORE_DATA -> FooterRefreshState.NONE_MORE_DATA
        }
    )

    /** Back to idle, as after a load that ended well. */
    fun resetRefreshState() = changeState(FooterRefreshState.IDLE)

    private fun changeState(state: FooterRefreshState) {
        if (state == refreshState) return
        refreshState = state
        getViewEvent().stateHandler?.invoke(state)
    }
}

fun ViewContainer<*, *>.FooterRefresh(init: FooterRefreshView.() -> Unit) = addChild(FooterRefreshView(), init)
